/*
 * Drives App through its activity lifecycle under Robolectric against an analytics server it
 * starts itself, and checks the tracking receiver flag, the session state and the session JSON
 * that the server receives. The server's url() goes into the analytics.url system property before
 * the activity is built. The finally block stops the server and clears the property, so later
 * tests start clean. events() flattens the session's event array into one string, so the whole
 * order is compared at once.
 */
package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.a.stub.AnalyticsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.pou8.app.App;
import me.pou8.app.RoomStartTest;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

  @Test
  public void followsTheAppsLifecycle() throws Exception {
    AnalyticsServer server = new AnalyticsServer(0);
    server.start();
    System.setProperty("analytics.url", server.url());
    try {
      ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
      assertTrue(TrackingState.receiverRegistered);
      assertTrue(SessionManager.isSessionActive());
      controller.pause();
      assertFalse(SessionManager.isSessionActive());
      controller.stop();
      // The upload arrives off the test thread after stop(), so the test polls until the server
      // holds a body.
      RoomStartTest.waitFor(() -> !server.received().isEmpty());
      JSONObject session = new JSONObject(server.received().get(0));
      assertEquals("me.pou8.app.App", session.getString("activity"));
      assertEquals("[\"resume\",\"pause\",\"stop\"]", events(session));
      controller.destroy();
      assertFalse(TrackingState.receiverRegistered);
    } finally {
      server.stop();
      System.clearProperty("analytics.url");
    }
  }

  private static String events(JSONObject session) throws Exception {
    StringBuilder names = new StringBuilder("[");
    for (int i = 0; i < session.getJSONArray("events").length(); i++) {
      // Builds a JSON-style list of the event names, for example ["resume","pause","stop"].
      names.append(i > 0 ? "," : "").append('"').append(session.getJSONArray("events").getJSONObject(i).getString("event")).append('"');
    }
    return names.append("]").toString();
  }
}
