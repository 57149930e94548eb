// Stand-in for the Facebook SDK's login manager (a sign-in service, not rebuilt here). There is
// no sign-in: a login answers "cancelled" to the registered callback, unless a test's own call
// set the result or the error of the next login.
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.g0;

import java.util.Collection;

public class d0 {
  private static final d0 INSTANCE = new d0();

  private FacebookCallback<f0> callback;
  private f0 nextResult;
  private g0 nextError;

  public static d0 g() {
    return INSTANCE;
  }

  public void registerCallback(FacebookCallback<f0> callback) {
    this.callback = callback;
  }

  /** For tests: the next login succeeds with this result. */
  public void setNextResult(f0 result) {
    nextResult = result;
  }

  /** For tests: the next login fails with this error. */
  public void setNextError(g0 error) {
    nextError = error;
  }

  public void l(Activity activity, Collection<String> permissions) {
    f0 result = nextResult;
    g0 error = nextError;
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
