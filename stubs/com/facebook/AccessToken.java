// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the token of a login.
package com.facebook;

import java.util.Date;

public class AccessToken {
  private final String appId;
  private final String token;
  private final String userId;
  private final Date expires;
  private final Date lastRefresh;

  public AccessToken(String appId, String token, String userId, Date expires, Date lastRefresh) {
    this.appId = appId;
    this.token = token;
    this.userId = userId;
    this.expires = expires;
    this.lastRefresh = lastRefresh;
  }

  public String getApplicationId() {
    return appId;
  }

  public Date getExpires() {
    return expires;
  }

  public Date getLastRefresh() {
    return lastRefresh;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }
}
