/*
 * Checks that the Segment module's track, screen, alias, identify and reset calls reach the
 * Analytics client with the right payloads. A source middleware copies every payload into a static
 * queue, and the connection factory throws, so nothing goes to the network. The client is
 * installed once as the process-wide singleton. Each test clears the queue and reads payloads in
 * order with a timeout, because the client may deliver them off the test thread.
 */
package com.zentavio.android.taizi;

import android.Manifest;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.segment.analytics.Analytics;
import com.segment.analytics.ConnectionFactory;
import com.segment.analytics.integrations.AliasPayload;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.IdentifyPayload;
import com.segment.analytics.integrations.ScreenPayload;
import com.segment.analytics.integrations.TrackPayload;
import com.zentavio.android.taizi.modules.RnSegmentIoModule;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

public class SegmentTest extends ModuleTestBase {
  /** What reaches the Segment client; it outlives the tests, as the client's singleton does. */
  private static final BlockingQueue<BasePayload> payloads = new LinkedBlockingQueue<>();
  /**
   * Guards setSingletonInstance, which may succeed only once per process. It is static because
   * JUnit creates a new test instance for every test.
   */
  private static boolean clientSet;

  private RnSegmentIoModule segment;

  @Before
  public void setUp() {
    // The Analytics builder requires the INTERNET permission.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    if (!clientSet) {
      Analytics.setSingletonInstance(new Analytics.Builder(app, app.getString(com.zentavio.android.tabby.R.string.analytics_write_key))
          .connectionFactory(new ConnectionFactory() {
            @Override
            protected HttpURLConnection openConnection(String url) throws IOException {
              throw new IOException("no network in tests");
            }
          })
          .useSourceMiddleware(chain -> payloads.add(chain.payload()))
          .build());
      clientSet = true;
    }
    // Clears the queue so that each test reads only its own payloads.
    payloads.clear();
    segment = module("TZSegmentIO");
  }

  private <T extends BasePayload> T next() throws InterruptedException {
    @SuppressWarnings("unchecked")
    T payload = (T) payloads.poll(10, TimeUnit.SECONDS);
    return payload;
  }

  @Test
  public void trackSendsFlatPropertiesWithNumbersAsInts() throws Exception {
    segment.track("Order", JavaOnlyMap.of("sku", "a1", "gift", true, "price", 2.7));

    TrackPayload track = next();
    assertEquals("Order", track.event());
    assertEquals("a1", track.properties().getString("sku"));
    assertEquals(true, track.properties().getBoolean("gift", false));
    // 2.7 arrives as 2, so the module converts numbers to ints by dropping the fraction, not by
    // rounding, which would give 3.
    assertEquals(2, track.properties().get("price"));
  }

  @Test
  public void screenAliasIdentifyAndResetReachTheClient() throws Exception {
    segment.screen("Home", null);
    assertEquals("Home", this.<ScreenPayload>next().name());

    segment.alias("new-id");
    assertEquals("new-id", this.<AliasPayload>next().userId());

    segment.identify("user-1", null);
    assertEquals("user-1", this.<IdentifyPayload>next().userId());

    segment.identify("user-2", JavaOnlyMap.of("email", "a@b.c"));
    IdentifyPayload identify = next();
    assertEquals("user-2", identify.userId());
    assertEquals("a@b.c", identify.traits().email());

    // After reset the client forgets user-2, so the next track carries no userId.
    segment.reset();
    segment.track("After reset", null);
    assertNull(this.<TrackPayload>next().userId());
  }

  @Test
  public void nestedOrNullPropertiesThrow() {
    // Nested maps, arrays and null values are refused with a RuntimeException instead of being
    // sent.
    assertThrows(RuntimeException.class, () -> segment.track("x", JavaOnlyMap.of("m", new JavaOnlyMap())));
    assertThrows(RuntimeException.class, () -> segment.track("x", JavaOnlyMap.of("a", new JavaOnlyArray())));
    assertThrows(RuntimeException.class, () -> segment.screen("x", JavaOnlyMap.of("n", null)));
  }
}
