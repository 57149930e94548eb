package com.zentavio.android.taizi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.g0;
import com.facebook.login.d0;
import com.facebook.login.f0;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.zentavio.android.taizi.modules.RnFacebookModule.LoginPromise;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  private static Activity sCurrentActivity;

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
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
    d0.g().registerCallback(new FacebookCallback<f0>() {
      @Override
      public void onSuccess(f0 result) {
        LoginPromise.resolveLoginResult(result);
      }

      @Override
      public void onCancel() {
        LoginPromise.resolveCancelled();
      }

      @Override
      public void onError(g0 error) {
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
