/*
 * Supplies small device and app values to JavaScript: a random UUID on request, and constants for
 * the locale, a fixed build number, a product name and an environment string. The product name and
 * environment live in static fields shared by all instances. getConstants reads them at call time,
 * so setProductName and setEnv only change what later calls to getConstants report.
 */
package com.zentavio.android.taizi.modules;

import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class RnUtilsModule extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "TZNativeUtils";
  public static final String SEP = "-";
  private static String sProductName = "sitebuilder";
  private static String sEnv = "";

  public RnUtilsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void generateUUID(Callback cb) {
    String uuid = UUID.randomUUID().toString();
    // The first callback argument is null and the second is the UUID string.
    cb.invoke(null, uuid);
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("locale", getLocale());
    constants.put("build", 40);
    constants.put("productName", sProductName);
    constants.put("env", sEnv);
    return constants;
  }

  /**
   * Joins the non-empty language, script and country with hyphens: zh, Hant and TW give
   * zh-Hant-TW, and en with no script and US give en-US. The script is read only on Lollipop and
   * newer.
   */
  public String getLocale() {
    StringBuilder locale = new StringBuilder();
    Locale defLocale = Locale.getDefault();
    String language = defLocale.getLanguage();
    if (language.length() > 0) {
      locale.append(language);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      String script = defLocale.getScript();
      if (script.length() > 0) {
        locale.append(SEP).append(script);
      }
    }
    String country = defLocale.getCountry();
    if (country.length() > 0) {
      locale.append(SEP).append(country);
    }
    return locale.toString();
  }

  @ReactMethod
  public void setEnv(String env) {
    sEnv = env;
  }

  @ReactMethod
  public void setProductName(String productName) {
    sProductName = productName;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
