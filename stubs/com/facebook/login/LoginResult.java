// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the result of a login.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
  private final AccessToken token;
  private final Set<String> granted;
  private final Set<String> declined;

  public LoginResult(AccessToken token, Set<String> granted, Set<String> declined) {
    this.token = token;
    this.granted = granted;
    this.declined = declined;
  }

  public AccessToken getAccessToken() {
    return token;
  }

  public Set<String> getRecentlyDeniedPermissions() {
    return declined;
  }

  public Set<String> getRecentlyGrantedPermissions() {
    return granted;
  }
}
