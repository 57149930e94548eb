/*
 * Lets JavaScript set or clear this device's JPush alias and learn the outcome through a promise.
 * Both methods pass the alias to JPushInterface.setAlias with a callback. The callback logs the
 * outcome and resolves true when the response code is 0, and rejects with code failed otherwise.
 */
package com.zentavio.android.taizi.modules;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zentavio.android.taizi.util.Logger;

import java.util.Set;

public class RnPushModule extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "TZPushAndroid";

  public RnPushModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void clearAlias(final Promise promise) {
    // Passes an empty alias; the promise settles only when JPush invokes the callback.
    JPushInterface.setAlias(getReactApplicationContext(), "", new TagAliasCallback() {
      @Override
      public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode == 0) {
          Logger.info("ED", "success: clear alias: " + alias);
          promise.resolve(true);
        } else {
          Logger.info("ED", "clear alias fail");
          promise.reject("failed", "clear alias failed");
        }
      }
    });
  }

  @ReactMethod
  public void setAlias(String alias, final Promise promise) {
    JPushInterface.setAlias(getReactApplicationContext(), alias, new TagAliasCallback() {
      @Override
      public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode == 0) {
          Logger.info("ED", "success: set alias: " + alias);
          promise.resolve(true);
        } else {
          // The failing response code is logged here but is not passed to the promise.
          Logger.info("ED", "set alias fail: " + responseCode);
          promise.reject("failed", "set alias failed");
        }
      }
    });
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
