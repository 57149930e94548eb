// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the result of a login.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class f0 {
  private final AccessToken token;
  private final Set<String> granted;
  private final Set<String> declined;

  public f0(AccessToken token, Set<String> granted, Set<String> declined) {
    this.token = token;
    this.granted = granted;
    this.declined = declined;
  }

  public AccessToken a() {
    return token;
  }

  public Set<String> b() {
    return declined;
  }

  public Set<String> c() {
    return granted;
  }
}
