/*
 * Robolectric run that drives the app's own native modules without JavaScript. It builds a
 * ReactApplicationContext over the running application and resumes a plain activity, so modules
 * that need a current activity have one. It then takes the modules through MainApplication's
 * package list and calls several of them, printing what their callbacks and promises receive. It
 * asserts nothing; its output is for reading. modules and printing are also used by the other
 * tests, which reach the modules the same way.
 */
package com.zentavio.android.taizi;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zentavio.android.taizi.modules.RnFacebookModule;
import com.zentavio.android.taizi.modules.RnIntentModule;
import com.zentavio.android.taizi.modules.RnPushModule;
import com.zentavio.android.taizi.modules.RnUtilsModule;
import com.zentavio.android.taizi.modules.RnWechatModule;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric and plays React Native's part: a context over the running
 * MainApplication, the modules of the app's own package, a resumed activity, then a few calls
 * that print what JavaScript would receive. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

  /** The modules of the app's own package in MainApplication's list, by their JavaScript names. */
  public static Map<String, NativeModule> modules(ReactApplicationContext context) {
    Map<String, NativeModule> modules = new HashMap<>();
    // The cast only works while the context's application context is a MainApplication. The
    // running Robolectric application supplies it.
    for (ReactPackage reactPackage : ((MainApplication) context.getApplicationContext()).getPackages()) {
      // Only MainPackage is asked for modules; MainReactPackage's core modules are skipped. If two
      // modules had the same name, the later one would replace the earlier one in the map.
      if (reactPackage instanceof MainPackage) {
        for (NativeModule module : reactPackage.createNativeModules(context)) {
          modules.put(module.getName(), module);
        }
      }
    }
    return modules;
  }

  /** A promise as React Native hands it to a module; it prints how the module settles it. */
  static Promise printing(String call) {
    // A dynamic proxy answers every Promise method, resolve and all reject overloads, by printing
    // the method name and its arguments. It returns null, which suits the void methods.
    return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
        (proxy, method, args) -> {
          System.out.println(call + " -> " + method.getName() + " " + Arrays.toString(args));
          return null;
        });
  }

  @Test
  public void run() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // setup takes the activity through create, start and resume. onHostResume then makes it the
    // context's current activity, which the intent module starts from.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    context.onHostResume(activity);
    Map<String, NativeModule> modules = modules(context);
    System.out.println("modules: " + modules.keySet());

    RnUtilsModule utils = (RnUtilsModule) modules.get("TZNativeUtils");
    // env is set before getConstants so that the printed constants include it.
    utils.setEnv("staging");
    System.out.println("TZNativeUtils constants: " + utils.getConstants());
    utils.generateUUID(args -> System.out.println("generateUUID -> " + Arrays.toString(args)));

    // createChooser wraps the send intent in a chooser titled with this string. The intent gets
    // the MIME type text/plain whatever type says, as UtilsAndIntentTest shows with "any".
    JavaOnlyMap share = JavaOnlyMap.of("action", "ACTION_SEND", "EXTRA_TEXT", "Hello", "type", "text",
        "createChooser", "Share with");
    ((RnIntentModule) modules.get("RnIntentAndroid")).startActivity(share,
        args -> System.out.println("startActivity error -> " + Arrays.toString(args)));
    // Robolectric records started activities instead of launching them. This prints the chooser
    // intent if startActivity succeeded, or null if it did not.
    System.out.println("RnIntentAndroid started: " + shadowOf(activity).getNextStartedActivity());

    ((RnPushModule) modules.get("TZPushAndroid")).setAlias("user_42", printing("setAlias(user_42)"));
    ((RnPushModule) modules.get("TZPushAndroid")).setAlias("bad alias!", printing("setAlias(bad alias!)"));
    ((RnFacebookModule) modules.get("TZFacebookSDK")).logInWithReadPermissions(
        JavaOnlyArray.of("email"), printing("logInWithReadPermissions"));
    ((RnWechatModule) modules.get("TZWechat")).isWechatInstalled(
        args -> System.out.println("isWechatInstalled -> " + Arrays.toString(args)));
  }
}
