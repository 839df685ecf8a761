/*
 * Writes the tracker's debug messages to the Android log under one fixed tag.
 */
package com.a.a;

import android.util.Log;

/**
 * Debug log of the tracker.
 */
final class Logger {
  static void d(String message) {
    Log.d("Tracker", message);
  }
}
