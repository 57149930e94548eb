/*
 * Checks the WeChat module. Installed status follows the presence of the com.tencent.mm package,
 * and an auth request resolves with the reply's code or rejects on any other reply. Replies come
 * back through WXEntryActivity, which the SDK asks the app to start and which the test then
 * creates by hand.
 */
package com.zentavio.android.taizi;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentavio.android.taizi.modules.RnWechatModule;
import com.zentavio.android.taizi.wxapi.WXEntryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WechatTest extends ModuleTestBase {
  private final RnWechatModule wechat = module("TZWechat");

  private void installWechat() {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.tencent.mm";
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  /** Runs the entry activity on what the app was asked to start, as Android would. */
  private void deliverReply() {
    // Robolectric only records the start request, so the reply intent is taken from that queue and
    // checked to target WXEntryActivity.
    Intent reply = shadowOf(app).getNextStartedActivity();
    assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
    Robolectric.buildActivity(WXEntryActivity.class, reply).create();
  }

  @Test
  public void isInstalledOnlyWithTheWechatPackage() {
    wechat.isWechatInstalled(callback());
    installWechat();
    wechat.isWechatInstalled(callback());

    assertEquals(Arrays.asList(Arrays.asList("invoke", null, false), Arrays.asList("invoke", null, true)), settled);
  }

  @Test
  public void authRequestResolvesTheCodeOfWechatsReply() {
    installWechat();
    // Presets the auth code that the next reply carries.
    WXAPIFactory.setNextAuthCode("code-7");
    wechat.sendAuthRequest(promise());
    deliverReply();

    assertEquals(Arrays.asList(Arrays.asList("resolve", "code-7")), settled);
  }

  @Test
  public void cancelledReplyRejects() {
    installWechat();
    // No code is preset, so the reply is not a success, and the promise rejects exactly once.
    wechat.sendAuthRequest(promise());
    deliverReply();

    assertEquals("reject", settled.get(0).get(0));
    assertEquals(1, settled.size());
  }
}
