/*
 * Swallows the interrupt: callers never see it, and its flag stays cleared.
 */
package com.a.a;

/**
 * Sleeps the calling thread; an interruption ends the sleep early.
 */
final class Sleeper {
  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }
}
