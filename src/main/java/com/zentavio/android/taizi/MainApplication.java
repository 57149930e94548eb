/*
 * Application that builds the React Native host from its package list and sends Facebook login
 * outcomes from LoginManager to LoginPromise. It also keeps the resumed activity in a static field
 * for code that has no activity at hand. The host's package list calls back into getPackages, so
 * the host and the tests use the same list. Both registrations happen once in onCreate, so the
 * callbacks live as long as the process.
 */
package com.zentavio.android.taizi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.zentavio.android.taizi.modules.RnFacebookModule.LoginPromise;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  /**
   * Set on every resume and cleared only by the pause of that same activity. Activity lifecycle
   * callbacks arrive on the main thread, where this field is written.
   */
  private static Activity sCurrentActivity;

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support is never enabled here, whatever the build type.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      return MainApplication.this.getPackages();
    }
  };

  /** The packages that React Native takes its modules from: its main package and the app's own. */
  public List<ReactPackage> getPackages() {
    return Arrays.asList(new MainReactPackage(), new MainPackage());
  }

  /** The activity that is resumed now, or null. */
  public static Activity getCurrentActivity() {
    return sCurrentActivity;
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // LoginManager is a singleton, so this one callback serves every login the app starts. It
    // hands each outcome to LoginPromise, which holds the promise that is waiting.
    LoginManager.getInstance().registerCallback(new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult result) {
        LoginPromise.resolveLoginResult(result);
      }

      @Override
      public void onCancel() {
        LoginPromise.resolveCancelled();
      }

      @Override
      public void onError(FacebookException error) {
        LoginPromise.rejectWithError(error);
      }
    });
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityResumed(Activity activity) {
        sCurrentActivity = activity;
      }

      @Override
      public void onActivityPaused(Activity activity) {
        // Example: A resumes, then B resumes, then A's pause arrives. A is no longer current, so B
        // stays current instead of being wiped to null.
        if (sCurrentActivity == activity) {
          sCurrentActivity = null;
        }
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

      @Override
      public void onActivityStarted(Activity activity) {}

      @Override
      public void onActivityStopped(Activity activity) {}

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

      @Override
      public void onActivityDestroyed(Activity activity) {}
    });
  }
}
