/*
 * Contract of one background step: the action, and a name for it.
 */
package com.a.a;

/**
 * A named step run when the tracked activity goes to the background.
 */
interface SuspendTask {
  void suspendSession();

  String getTaskName();
}
