/*
 * Checks that the Zendesk module sets an anonymous identity from email and name, ignoring the
 * token argument, and clears both on unidentify. It also checks that the request, request list and
 * help center screens open from the resumed activity.
 */
package com.zentavio.android.taizi;

import android.content.Intent;

import com.zentavio.android.taizi.modules.RnZendeskModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.ScreenBuilder;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.requestlist.RequestListActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ZendeskTest extends ModuleTestBase {
  private final RnZendeskModule zendesk = module("TZZendesk");

  @Test
  public void identifyKeepsEmailAndNameAndUnidentifyDropsThem() {
    zendesk.identify("ann@shop.example", "Ann", "unused-token");
    // identify leaves an AnonymousIdentity on the SDK singleton; the cast fails if another
    // identity type is set.
    AnonymousIdentity identity = (AnonymousIdentity) Zendesk.INSTANCE.getIdentity();
    assertEquals("ann@shop.example", identity.getEmail());
    assertEquals("Ann", identity.getName());

    zendesk.unidentify();
    identity = (AnonymousIdentity) Zendesk.INSTANCE.getIdentity();
    assertNull(identity.getEmail());
    assertNull(identity.getName());
  }

  @Test
  public void screensOpenFromTheResumedActivity() {
    // The screens start from this resumed activity, so their intents are read from its queue in
    // call order.
    ShadowActivity front = shadowOf(resumeActivity());

    zendesk.presentFeedbackDialog();
    assertEquals(RequestActivity.class.getName(), front.getNextStartedActivity().getComponent().getClassName());
    zendesk.presentFeedbackList();
    assertEquals(RequestListActivity.class.getName(), front.getNextStartedActivity().getComponent().getClassName());
    zendesk.presentHelpCenter();
    Intent helpCenter = front.getNextStartedActivity();
    assertEquals(HelpCenterActivity.class.getName(), helpCenter.getComponent().getClassName());
    // The help center is limited to the single category ID that the module passes.
    assertArrayEquals(new long[] {202277318L}, helpCenter.getLongArrayExtra(ScreenBuilder.EXTRA_CATEGORY_IDS));
  }
}
