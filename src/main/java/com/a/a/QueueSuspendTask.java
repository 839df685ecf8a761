/*
 * Suspend task that, only when the session is initialized, active and has an active queue, waits
 * 20 ms and resets sessionTime to zero.
 */
package com.a.a;

final class QueueSuspendTask implements SuspendTask {

  @Override public void suspendSession() {
    if (SessionManager.isInitialized() && SessionManager.isSessionActive() && SessionManager.isQueueActive()) {
      Sleeper.sleep(20L);
      SessionManager.getInstance().sessionTime = 0L;
    }
  }

  @Override public String getTaskName() {
    return "suspendSessionAndStopQueue";
  }
}
