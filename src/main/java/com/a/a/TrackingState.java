/*
 * Turns one activity's lifecycle into session records. start registers lifecycle callbacks and a
 * connectivity receiver once per application. resume and pause add foreground time and timestamped
 * events. stop sends everything collected through Dispatcher, then resets the events and the time.
 * All entry points are static synchronized methods over shared static state, so each call changes
 * that state on its own.
 */
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the tracker: follows one activity's resume, pause and stop, and hands each
 * finished session to the Dispatcher.
 */
public final class TrackingState {
  static String activityName;
  static boolean receiverRegistered;
  static Context context;
  private static ActivityTracker tracker;
  private static JSONArray events = new JSONArray();

  /** Starts tracking the given activity; a second start in the same application changes nothing. */
  public static synchronized void start(Activity activity) {
    // The same application is already tracked: returning here keeps the callbacks and the receiver
    // from being registered twice.
    if (tracker != null && context == activity.getApplicationContext()) {
      return;
    }
    context = activity.getApplicationContext();
    events = new JSONArray();
    activityName = activity.getClass().getCanonicalName();
    SessionManager.getInstance();
    SessionReceiver receiver = new SessionReceiver();
    tracker = new ActivityTracker(receiver);
    activity.getApplication().registerActivityLifecycleCallbacks(tracker);
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // The three-argument registerReceiver exists from API 33, and RECEIVER_NOT_EXPORTED keeps
    // other apps' broadcasts out of the receiver.
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
    receiverRegistered = true;
    Logger.d("start: " + activityName);
  }

  private static void event(String name) {
    try {
      // A failed put is ignored, so that event is simply dropped from the session.
      events.put(new JSONObject().put("event", name).put("time", System.currentTimeMillis()));
    } catch (JSONException e) {
    }
  }

  static synchronized void resume(Activity activity) {
    SessionManager session = SessionManager.getInstance();
    session.sessionActive = true;
    session.resumedAt = System.currentTimeMillis();
    event("resume");
  }

  static synchronized void pause(Activity activity) {
    SessionManager session = SessionManager.getInstance();
    // Only the time since the last resume counts: resumed at 10,000 ms and paused at 13,500 ms
    // adds 3,500. The time keeps adding up over several pauses until stop resets it.
    if (session.sessionActive) {
      session.sessionTime += System.currentTimeMillis() - session.resumedAt;
    }
    event("pause");
    new QueueSuspendTask().suspendSession();
    session.sessionActive = false;
  }

  static synchronized void stop(Activity activity) {
    event("stop");
    // getSession copies the events before both are reset. A null session from a JSON failure is
    // ignored by dispatch.
    Dispatcher.dispatch(getSession());
    events = new JSONArray();
    SessionManager.getInstance().sessionTime = 0;
  }

  /** The current session: the activity, its time and its events in order. */
  static synchronized JSONObject getSession() {
    try {
      return new JSONObject().put("activity", activityName)
          .put("time", SessionManager.getInstance().sessionTime).put("events", new JSONArray(events.toString()));
    } catch (JSONException e) {
      return null;
    }
  }
}
