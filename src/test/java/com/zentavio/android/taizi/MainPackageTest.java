/*
 * Checks that MainPackage, as Example.modules collects it, gives exactly the eight expected
 * JavaScript names. A missing, extra or renamed module fails the test.
 */
package com.zentavio.android.taizi;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainPackageTest extends ModuleTestBase {
  @Test
  public void theAppsPackageGivesTheEightModulesUnderTheirJavaScriptNames() {
    assertEquals(new HashSet<>(Arrays.asList("TZNativeUtils", "RnIntentAndroid", "TZPushAndroid", "TZQRCode",
        "TZSegmentIO", "TZFacebookSDK", "TZWechat", "TZZendesk")), Example.modules(context).keySet());
  }
}
