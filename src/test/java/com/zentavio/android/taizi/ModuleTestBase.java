/*
 * Base for the module tests. Each test instance gets a fresh ReactApplicationContext over the
 * Robolectric application, modules built for that context, and Promise and Callback objects. Those
 * objects append every call to one settled list, so tests can assert on the exact order of
 * outcomes.
 */
package com.zentavio.android.taizi;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays JavaScript's side for the tests: modules as the example takes them, promises, callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
  protected final Application app = RuntimeEnvironment.getApplication();
  /**
   * No activity is current on this context until resumeActivity is called.
   */
  protected final ReactApplicationContext context = new ReactApplicationContext(app);
  /** What promises and callbacks got, in order: the method's name, then its arguments. */
  protected final List<List<Object>> settled = new ArrayList<>();

  @SuppressWarnings("unchecked")
  protected <T> T module(String name) {
    // Builds the whole package again on each call, so two calls give different module instances.
    // An unknown name gives null. The unchecked cast only fails where the result is assigned to
    // the wrong module type.
    return (T) Example.modules(context).get(name);
  }

  protected Promise promise() {
    return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
        (proxy, method, args) -> record(method.getName(), args));
  }

  protected Callback callback() {
    return args -> record("invoke", args);
  }

  private Object record(String name, Object[] args) {
    // Example: reject("failed", "set alias failed") is recorded as [reject, failed, set alias
    // failed].
    List<Object> call = new ArrayList<>(Arrays.asList(args));
    call.add(0, name);
    settled.add(call);
    return null;
  }

  /** Resumes an activity, as the running app would have one in front. */
  protected Activity resumeActivity() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    context.onHostResume(activity);
    return activity;
  }
}
