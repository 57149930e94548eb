// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the error of a login.
package com.facebook;

public class g0 extends RuntimeException {
  public g0(String message) {
    super(message);
  }
}
