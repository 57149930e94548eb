// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the outcome handler that
// the app registers with the login manager.
package com.facebook;

public interface FacebookCallback<T> {
  void onSuccess(T result);

  void onCancel();

  void onError(FacebookException error);
}
