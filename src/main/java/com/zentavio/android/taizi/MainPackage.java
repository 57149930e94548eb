/*
 * Registers the app's eight native modules with React Native and no view managers. Every module is
 * built over the same ReactApplicationContext that the caller passes in.
 */
package com.zentavio.android.taizi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zentavio.android.taizi.modules.RnFacebookModule;
import com.zentavio.android.taizi.modules.RnIntentModule;
import com.zentavio.android.taizi.modules.RnPushModule;
import com.zentavio.android.taizi.modules.RnSaveQrModule;
import com.zentavio.android.taizi.modules.RnSegmentIoModule;
import com.zentavio.android.taizi.modules.RnUtilsModule;
import com.zentavio.android.taizi.modules.RnWechatModule;
import com.zentavio.android.taizi.modules.RnZendeskModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's own native modules. */
public class MainPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new instance of every module is built on each call. Callers such as Example.modules
    // therefore get fresh modules for each context, and state kept in module instance fields is
    // not shared between calls. Module objects are created here but hold no activity yet.
    return Arrays.<NativeModule>asList(
        new RnUtilsModule(reactContext),
        new RnIntentModule(reactContext),
        new RnPushModule(reactContext),
        new RnSaveQrModule(reactContext),
        new RnSegmentIoModule(reactContext),
        new RnFacebookModule(reactContext),
        new RnWechatModule(reactContext),
        new RnZendeskModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No custom native views; the list is empty and immutable.
    return Collections.emptyList();
  }
}
