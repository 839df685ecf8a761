/*
 * On any broadcast, hands TrackingState's current session to the Dispatcher, ignoring the intent's
 * action and extras.
 */
package com.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SessionReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    Dispatcher.dispatch(TrackingState.getSession());
  }
}
