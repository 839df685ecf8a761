/*
 * Holds the tracker's one session state, which getInstance creates on its first call.
 * isInitialized and isSessionActive only read it and never create it; isQueueActive asks the
 * Dispatcher how many records still wait.
 */
package com.a.a;

/**
 * State of the tracker: whether it was started, whether a session runs, and whether records
 * wait to be sent.
 */
final class SessionManager {
  private static SessionManager instance;

  /** Milliseconds of the current session. */
  long sessionTime;
  boolean sessionActive;
  long resumedAt;

  static synchronized SessionManager getInstance() {
    if (instance == null) {
      instance = new SessionManager();
    }
    return instance;
  }

  static boolean isInitialized() {
    return instance != null;
  }

  static boolean isSessionActive() {
    return isInitialized() && instance.sessionActive;
  }

  static boolean isQueueActive() {
    return Dispatcher.pending() > 0;
  }
}
