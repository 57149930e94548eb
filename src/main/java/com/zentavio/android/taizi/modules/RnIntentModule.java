/*
 * Builds an Android intent from a JavaScript key-value map and starts it from the current
 * activity, reporting failures through an optional error callback. While iterating, only the keys
 * action, EXTRA_TEXT and type are read. createChooser is checked afterwards and, when present,
 * wraps the intent in a system chooser titled with its value. Errors use code 0 when no activity
 * is attached and code 1 when no activity can handle the intent.
 */
package com.zentavio.android.taizi.modules;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.HashMap;
import java.util.Map;

public class RnIntentModule extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "RnIntentAndroid";
  private static final String ACTION_SEND = "ACTION_SEND";
  private static final String TYPE = "type";
  private static final String EXTRA_TEXT = "EXTRA_TEXT";
  private static final String CREATE_CHOOSER = "createChooser";
  private static final String ERROR_ACTIVITY_NOT_FOUND = "Activity not found";
  private static final String ERROR_ACTIVITY_NOT_ATTACHED = "Activity not attached yet";
  private static final int ERROR_CODE_ACTIVITY_NOT_FOUND = 1;
  private static final int ERROR_CODE_ACTIVITY_NOT_ATTACHED = 0;
  private static final String ACTION = "action";

  /**
   * initiate a constructor should be public
   *
   * @param reactContext ReactApplicationContext
   */
  @SuppressWarnings("WeakerAccess")
  public RnIntentModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Exports the platform's EXTRA_TEXT key string to JavaScript under the name EXTRA_TEXT.
   */
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put(EXTRA_TEXT, Intent.EXTRA_TEXT);
    return constants;
  }

  @ReactMethod
  public void startActivity(ReadableMap kv, Callback errorCallback) {
    Intent intent = new Intent();
    ReadableMapKeySetIterator iterator = kv.keySetIterator();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      switch (key) {
        case ACTION:
          // Only the value ACTION_SEND is mapped; any other action string leaves the intent
          // without an action.
          switch (kv.getString(ACTION)) {
            case ACTION_SEND:
              intent.setAction(Intent.ACTION_SEND);
              break;
            default:
              break;
          }
          break;
        case EXTRA_TEXT:
          intent.putExtra(Intent.EXTRA_TEXT, kv.getString(EXTRA_TEXT));
          break;
        // The value of type is ignored: its presence alone sets the MIME type to text/plain.
        case TYPE:
          intent.setType("text/plain");
          break;
        default:
          break;
      }
    }
    Activity currentActivity = getCurrentActivity();
    if (currentActivity != null) {
      try {
        // createChooser is handled after the loop, so its position among the keys does not matter;
        // for example, {action: ACTION_SEND, EXTRA_TEXT: "hi", type: 1, createChooser: "Share"}
        // opens a chooser titled Share for a plain-text send.
        if (kv.hasKey(CREATE_CHOOSER)) {
          String title = kv.getString(CREATE_CHOOSER);
          currentActivity.startActivity(Intent.createChooser(intent, title));
        } else {
          currentActivity.startActivity(intent);
        }
      } catch (ActivityNotFoundException e) {
        if (errorCallback != null) {
          errorCallback.invoke(ERROR_CODE_ACTIVITY_NOT_FOUND, ERROR_ACTIVITY_NOT_FOUND);
        }
      }
    } else {
      if (errorCallback != null) {
        errorCallback.invoke(ERROR_CODE_ACTIVITY_NOT_ATTACHED, ERROR_ACTIVITY_NOT_ATTACHED);
      }
    }
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
