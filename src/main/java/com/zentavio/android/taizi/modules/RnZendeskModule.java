/*
 * Connects the Zendesk support UI to JavaScript. identify and unidentify replace the shared
 * Zendesk identity, and the present methods open the request form, the request list or the help
 * center on the activity returned by MainApplication.getCurrentActivity. The identity is anonymous
 * in both cases; identify attaches an email and a name to it.
 */
package com.zentavio.android.taizi.modules;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zentavio.android.taizi.MainApplication;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.requestlist.RequestListActivity;

public class RnZendeskModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "TZZendesk";

  public RnZendeskModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void identify(final String email, final String name, final String token) {
    // Replaces any earlier identity with an anonymous one carrying the email and name.
    Identity identity = new AnonymousIdentity.Builder()
        .withEmailIdentifier(email)
        .withNameIdentifier(name)
        .build();
    Zendesk.INSTANCE.setIdentity(identity);
  }

  @ReactMethod
  public void presentFeedbackDialog() {
    Activity activity = MainApplication.getCurrentActivity();
    RequestActivity.builder().show(activity);
  }

  @ReactMethod
  public void presentFeedbackList() {
    Activity activity = MainApplication.getCurrentActivity();
    RequestListActivity.builder().show(activity);
  }

  @ReactMethod
  public void presentHelpCenter() {
    Activity activity = MainApplication.getCurrentActivity();
    // The help center shows only the articles in one fixed category id.
    HelpCenterActivity.builder().withArticlesForCategoryIds(202277318L)
        .show(activity);
  }

  @ReactMethod
  public void unidentify() {
    // Sets an anonymous identity with no email or name, replacing the one set by identify.
    Zendesk.INSTANCE.setIdentity(new AnonymousIdentity.Builder().build());
  }
}
