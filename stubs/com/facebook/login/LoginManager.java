// Stand-in for the Facebook SDK's login manager (a sign-in service, not rebuilt here). There is
// no sign-in: a login answers "cancelled" to the registered callback, unless a test's own call
// set the result or the error of the next login.
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
  private static final LoginManager INSTANCE = new LoginManager();

  private FacebookCallback<LoginResult> callback;
  private LoginResult nextResult;
  private FacebookException nextError;

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  public void registerCallback(FacebookCallback<LoginResult> callback) {
    this.callback = callback;
  }

  /** For tests: the next login succeeds with this result. */
  public void setNextResult(LoginResult result) {
    nextResult = result;
  }

  /** For tests: the next login fails with this error. */
  public void setNextError(FacebookException error) {
    nextError = error;
  }

  /**
   * Answers at once, ignoring the activity and permissions; the Facebook SDK instead opens its
   * login screen and reports later through a CallbackManager.
   */
  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    LoginResult result = nextResult;
    FacebookException error = nextError;
    nextResult = null;
    nextError = null;
    if (callback == null) {
      return;
    }
    if (error != null) {
      callback.onError(error);
    } else if (result != null) {
      callback.onSuccess(result);
    } else {
      callback.onCancel();
    }
  }
}
