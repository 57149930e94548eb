/*
 * Checks the push module's alias calls and the app's handling of JPush custom messages. Each
 * message is broadcast as JPush delivers it, and the receiver is run to the end, including any
 * asynchronous part. The notifications it posted are collected, then cancelled, so the next
 * message starts from none. Known templates post one notification titled Taizi that opens
 * MainActivity on the URI in meta_data.u; live chat shows sender, text and image; broken or
 * unknown messages post nothing.
 */
package com.zentavio.android.taizi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.zentavio.android.taizi.modules.RnPushModule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ModuleTestBase {
  private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

  @Test
  public void aliasIsSetAndClearedThroughJpush() {
    // The third alias contains spaces, which break the alias rule. The module rejects it with its
    // own code "failed" and message, not with JPush's numeric code. Clearing resolves true, just
    // as a successful set does.
    RnPushModule push = module("TZPushAndroid");
    push.setAlias("user_42", promise());
    push.clearAlias(promise());
    push.setAlias("no spaces allowed", promise());

    assertEquals(Arrays.asList(Arrays.asList("resolve", true), Arrays.asList("resolve", true),
        Arrays.asList("reject", "failed", "set alias failed")), settled);
  }

  private BroadcastReceiver receiver;

  /** Sends a custom message as the push service does and gives the notifications posted for it. */
  private List<Notification> receive(String message) throws Exception {
    // The action and extra key are the ones JPush broadcasts for custom messages. The category is
    // the app's package name, and the receiver looked up below is found through it.
    Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
        .addCategory(app.getPackageName()).putExtra("cn.jpush.android.MESSAGE", message);
    app.sendBroadcast(intent);
    // Runs the queued broadcast so that the receiver's onReceive has finished before it is looked
    // up.
    shadowOf(Looper.getMainLooper()).idle();
    receiver = shadowOf(app).getReceiversForIntent(intent).get(0);
    // If the receiver called goAsync, the future of its original pending result completes only
    // when finish is called. The wait is capped at 10 seconds, so notifications posted from a
    // background thread are still counted.
    ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
    result.getFuture().get(10, TimeUnit.SECONDS);
    List<Notification> posted = shadowOf(notifications).getAllNotifications();
    // Cleared so that each call returns only what its own message posted.
    notifications.cancelAll();
    return posted;
  }

  private static String message(String template, String content) {
    return "{\"template_name\":\"" + template + "\",\"meta_data\":{\"u\":\"app://orders/7\"},\"content\":" + content + "}";
  }

  @Test
  public void eachKnownTemplatePostsOneNotificationThatOpensTheUri() throws Exception {
    // Pairs of template name and expected notification text. The pageviews value "42" sent below
    // appears in the analytics text.
    String[][] expected = {
        {"receive_collected_email", "您收到了新的表单"},
        {"weekly_pageviews_analytics", "您的网站上周浏览量：42"},
        {"ecommerce_new_order", "您有新的订单"},
        {"ecommerce_order_user_init_refund", "您有新的退款申请"},
        {"censorship_site", "您有新的审核通知"}};
    for (String[] template : expected) {
      List<Notification> posted = receive(message(template[0], "{\"pageviews\":\"42\"}"));
      assertEquals(template[0], 1, posted.size());
      assertEquals(template[1], posted.get(0).extras.getString(Notification.EXTRA_TEXT));
      assertEquals("Taizi", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
      Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
      assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
      assertEquals(Uri.parse("app://orders/7"), tap.getData());
    }
  }

  @Test
  public void liveChatShowsSenderMessageAndTheSentImage() throws Exception {
    File image = File.createTempFile("avatar", ".png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      // A 7x5 PNG on disk. The large icon's width, 7, shows that the image was loaded from the
      // file: URI in the message.
      Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    Notification chat = receive(message("live_chat_message", "{\"name\":\"Ann\",\"message\":\"Hi there\",\"image\":\""
        + image.toURI() + "\"}")).get(0);

    assertEquals("Ann", chat.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Hi there", chat.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(7, chat.getLargeIcon().getBitmap().getWidth());
    // wentAsync is true only if the receiver called goAsync.
    assertTrue("the image is downloaded off the main thread", shadowOf(receiver).wentAsync());
  }

  @Test
  public void brokenOrUnknownMessagesPostNothing() throws Exception {
    assertEquals(0, receive("{not json").size());
    // Valid JSON for a known template, but with no content and no u, also posts nothing.
    assertEquals(0, receive("{\"template_name\":\"ecommerce_new_order\",\"meta_data\":{}}").size());
    assertEquals(0, receive(message("unknown_template", "{}")).size());
  }
}
