/*
 * Forwards analytics calls from JavaScript to the Segment Analytics singleton for the application
 * context. track and screen convert their JS maps into Segment Properties through getProperties.
 * identify copies its traits as strings into a Traits object, or makes the userId-only call when
 * no traits are given.
 */
package com.zentavio.android.taizi.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

public class RnSegmentIoModule extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "TZSegmentIO";

  public RnSegmentIoModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * A null map yields empty properties. Strings and booleans are copied as they are, and numbers
   * are read with getInt. Any other type, such as a nested map, an array or a null value, throws,
   * which aborts the whole track or screen call.
   */
  private Properties getProperties(ReadableMap kv) {
    Properties properties = new Properties();
    if (kv == null) {
      return properties;
    }
    ReadableMapKeySetIterator iterator = kv.keySetIterator();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      ReadableType type = kv.getType(key);
      switch (type) {
        case String:
          properties.put(key, kv.getString(key));
          break;
        case Boolean:
          properties.put(key, kv.getBoolean(key));
          break;
        case Number:
          properties.put(key, kv.getInt(key));
          break;
        default:
          throw new RuntimeException("not implement!");
      }
    }
    return properties;
  }

  @ReactMethod
  public void track(String event, ReadableMap props) {
    Analytics.with(getReactApplicationContext()).track(event, getProperties(props));
  }

  @ReactMethod
  public void alias(String newId) {
    Analytics.with(getReactApplicationContext()).alias(newId);
  }

  @ReactMethod
  public void identify(String userId, ReadableMap traits) {
    if (traits == null) {
      Analytics.with(getReactApplicationContext()).identify(userId);
    } else {
      Traits utraits = new Traits();
      ReadableMapKeySetIterator iterator = traits.keySetIterator();
      while (iterator.hasNextKey()) {
        String key = iterator.nextKey();
        // Every trait value is read as a string.
        utraits.put(key, traits.getString(key));
      }
      // The third argument, the options, is passed as null.
      Analytics.with(getReactApplicationContext()).identify(userId, utraits, null);
    }
  }

  @ReactMethod
  public void screen(String screen, ReadableMap props) {
    // The category argument is null, so only the screen name and the properties are sent.
    Analytics.with(getReactApplicationContext()).screen(null, screen, getProperties(props));
  }

  @ReactMethod
  public void reset() {
    Analytics.with(getReactApplicationContext()).reset();
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
