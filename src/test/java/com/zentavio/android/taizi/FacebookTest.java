/*
 * Checks that Facebook logins from the module are settled by the LoginManager callback that
 * MainApplication registers in onCreate, for cancel, success and error. It also checks that only
 * the newest pending promise is settled. The next result or error is preset on LoginManager before
 * each call; with nothing preset, a login resolves as cancelled.
 */
package com.zentavio.android.taizi;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.zentavio.android.taizi.modules.RnFacebookModule;
import com.zentavio.android.taizi.modules.RnFacebookModule.LoginPromise;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FacebookTest extends ModuleTestBase {
  private final RnFacebookModule facebook = module("TZFacebookSDK");

  private void logIn(Promise promise) {
    facebook.logInWithReadPermissions(JavaOnlyArray.of("email", "user_friends"), promise);
  }

  @Test
  public void loginSettlesThroughTheHandlerThatTheAppRegisters() {
    logIn(promise());
    assertEquals(Arrays.asList("resolve", JavaOnlyMap.of("isCancelled", true)), settled.get(0));

    // Traced against the expected map below: "app-1" becomes appID, "tok" tokenString and "user-9"
    // userID. Date 2000 is the expiration and date 1000 the refresh, both sent as millisecond
    // strings.
    LoginManager.getInstance().setNextResult(new LoginResult(new AccessToken("app-1", "tok", "user-9", new Date(2000), new Date(1000)),
        Collections.singleton("email"), new HashSet<>(Arrays.asList("user_friends"))));
    logIn(promise());
    JavaOnlyMap token = JavaOnlyMap.of("appID", "app-1", "expirationDate", "2000", "refreshDate", "1000",
        "tokenString", "tok", "userID", "user-9");
    // Granted permissions come from the result's second argument and declined permissions from its
    // third.
    assertEquals(Arrays.asList("resolve", JavaOnlyMap.of("isCancelled", false,
        "declinedPermissions", JavaOnlyArray.of("user_friends"), "grantedPermissions", JavaOnlyArray.of("email"),
        "accessToken", token)), settled.get(1));

    LoginManager.getInstance().setNextError(new FacebookException("network down"));
    logIn(promise());
    assertEquals(Arrays.asList("reject", "error", "network down"), settled.get(2));
  }

  @Test
  public void aLaterLoginReplacesThePendingPromiseAndLateResultsAreIgnored() {
    // This promise fails the test if any of its methods runs, which proves that the next login
    // replaced it.
    LoginPromise.setPendingPromise((Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
        new Class<?>[] {Promise.class}, (proxy, method, args) -> {
          throw new AssertionError("the replaced promise settled");
        }));
    logIn(promise());
    // The login above has already resolved as cancelled and cleared its promise. This late cancel
    // must settle nothing more, so settled holds exactly one entry.
    LoginPromise.resolveCancelled();

    assertEquals(Arrays.asList(Arrays.asList("resolve", JavaOnlyMap.of("isCancelled", true))), settled);
  }
}
