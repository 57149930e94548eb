/*
 * Checks the utils module's constants and its UUID callback. It also checks the intent module's
 * share flow: a text send intent started from the current activity, wrapped in a chooser when
 * asked, with failures reported to the callback as an error index and a message.
 */
package com.zentavio.android.taizi;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.zentavio.android.taizi.modules.RnIntentModule;
import com.zentavio.android.taizi.modules.RnUtilsModule;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UtilsAndIntentTest extends ModuleTestBase {
  /**
   * type "any" still gives text/plain below, so the module does not pass this value through.
   */
  private final JavaOnlyMap share = JavaOnlyMap.of("action", "ACTION_SEND", "EXTRA_TEXT", "Look", "type", "any");

  @Test
  public void constantsGiveLocaleBuildAndTheLastProductNameAndEnv() {
    RnUtilsModule utils = module("TZNativeUtils");
    utils.setProductName("shop");
    utils.setEnv("staging");
    // Locale.setDefault is JVM-wide; the locale constant reflects whatever default is set when
    // getConstants runs.
    Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
    Map<String, Object> constants = utils.getConstants();
    assertEquals("zh-Hans-CN", constants.get("locale"));
    assertEquals(40, constants.get("build"));
    assertEquals("shop", constants.get("productName"));
    assertEquals("staging", constants.get("env"));
    // Example: an empty language and country CN give "-CN". The value is therefore built from the
    // locale's parts, since toLanguageTag would give "und-CN"; "zh-Hans-CN" above shows that the
    // script is kept.
    Locale.setDefault(new Locale("", "CN"));
    assertEquals("-CN", utils.getConstants().get("locale"));

    utils.generateUUID(callback());
    // Node-style callback: a null error first, then the UUID string, which UUID.fromString must be
    // able to parse.
    assertNull(settled.get(0).get(1));
    UUID.fromString((String) settled.get(0).get(2));
  }

  @Test
  public void sharesTextFromTheCurrentActivityInAChooserWhenAsked() {
    RnIntentModule intents = module("RnIntentAndroid");
    assertEquals(Intent.EXTRA_TEXT, intents.getConstants().get("EXTRA_TEXT"));
    Activity activity = resumeActivity();

    intents.startActivity(share, callback());
    Intent send = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));

    // The same send intent is now wrapped in a chooser. The chooser carries the title as
    // EXTRA_TITLE and the send intent as EXTRA_INTENT.
    share.putString("createChooser", "Share with");
    intents.startActivity(share, callback());
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals("Look", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    // Successful starts invoke no callback.
    assertEquals(0, settled.size());
  }

  @Test
  public void errorsGoToTheCallback() {
    RnIntentModule intents = module("RnIntentAndroid");
    // No activity is resumed yet, so this call reports error 0, "Activity not attached yet".
    intents.startActivity(share, callback());
    // Makes Robolectric throw when no activity resolves the intent, which the module reports as
    // error 1, "Activity not found".
    shadowOf(app).checkActivities(true);
    resumeActivity();
    intents.startActivity(share, callback());

    assertEquals(Arrays.asList(Arrays.asList("invoke", 0, "Activity not attached yet"),
        Arrays.asList("invoke", 1, "Activity not found")), settled);
  }
}
