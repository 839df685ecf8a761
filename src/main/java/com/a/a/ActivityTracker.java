/*
 * Routes lifecycle events of one activity class, the one whose canonical name is in
 * TrackingState.activityName, to TrackingState's resume, pause and stop handlers; other activities
 * are only logged. When that activity is destroyed, the receiver passed in is unregistered from
 * TrackingState.context and the shared registration flag is cleared. The created, started and
 * save-state callbacks do nothing.
 */
package com.a.a;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Must be the same instance registered on TrackingState.context, because Android throws when
   * unregistering a receiver that is not registered.
   */
  final BroadcastReceiver receiver;

  ActivityTracker(BroadcastReceiver receiver) {
    this.receiver = receiver;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override public void onActivityStarted(Activity activity) {
  }

  @Override public void onActivityResumed(Activity activity) {
    String name = activity.getClass().getCanonicalName();
    Logger.d("onActivityResumed: " + name + " -- " + TrackingState.activityName);
    // Matching is by class name, so every instance of the tracked class matches, not only the
    // first one.
    if (name.equals(TrackingState.activityName)) {
      TrackingState.resume(activity);
    }
  }

  @Override public void onActivityPaused(Activity activity) {
    String name = activity.getClass().getCanonicalName();
    Logger.d("onActivityPaused: " + name + " -- " + TrackingState.activityName);
    if (name.equals(TrackingState.activityName)) {
      TrackingState.pause(activity);
    }
  }

  @Override public void onActivityStopped(Activity activity) {
    String name = activity.getClass().getCanonicalName();
    Logger.d("onActivityStopped: " + name + " -- " + TrackingState.activityName);
    if (name.equals(TrackingState.activityName)) {
      TrackingState.stop(activity);
    }
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
    String name = activity.getClass().getCanonicalName();
    Logger.d("onActivityDestroyed: " + name + " -- " + TrackingState.activityName);
    if (name.equals(TrackingState.activityName)) {
      // Unregister the receiver only once, when the tracked activity goes away.
      if (TrackingState.receiverRegistered) {
        TrackingState.context.unregisterReceiver(receiver);
        TrackingState.receiverRegistered = false;
      }

      Logger.d("onActivityDestroyed: " + activity);
    }
  }
}
