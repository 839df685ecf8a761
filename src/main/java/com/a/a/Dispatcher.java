/*
 * Queues session records as JSON text and posts them, oldest first, from at most one sender thread
 * at a time. dispatch appends a record and starts a thread only when the sending flag is off. send
 * posts the head outside the lock and removes it only after a 2xx answer. The flag and the queue
 * change only under the queue's lock.
 */
package com.a.a;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends session records to the analytics server, on a background thread. Records that fail to
 * send stay queued and go with the next dispatch.
 */
final class Dispatcher {
  private static final ArrayList<String> queue = new ArrayList<String>();
  private static boolean sending;

  static int pending() {
    synchronized (queue) {
      return queue.size();
    }
  }

  static void dispatch(JSONObject session) {
    if (session == null) {
      return;
    }
    synchronized (queue) {
      queue.add(session.toString());
      // A running sender picks the new record up; the lock is never held during the HTTP call.
      if (sending) {
        return;
      }
      sending = true;
    }
    new Thread() {
      @Override public void run() {
        send();
      }
    }.start();
  }

  private static void send() {
    while (true) {
      String body;
      synchronized (queue) {
        if (queue.isEmpty()) {
          sending = false;
          return;
        }
        // The head is read, not removed, so a failed post leaves it first in line for the next
        // dispatch.
        body = queue.get(0);
      }
      boolean sent = false;
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(
            System.getProperty("analytics.url", "http://127.0.0.1:8089/track")).openConnection();
        try {
          connection.setRequestMethod("POST");
          connection.setDoOutput(true);
          connection.setConnectTimeout(2000);
          connection.setReadTimeout(5000);
          connection.setRequestProperty("Content-Type", "application/json");
          OutputStream out = connection.getOutputStream();
          out.write(body.getBytes("UTF-8"));
          out.close();
          int code = connection.getResponseCode();
          sent = code >= 200 && code < 300;
        } finally {
          connection.disconnect();
        }
      } catch (Exception e) {
        Logger.d("dispatch failed: " + e);
      }
      synchronized (queue) {
        // The flag is cleared under the same lock as the empty check, so a dispatch arriving
        // afterwards starts a new sender, and that sender retries this record.
        if (!sent) {
          sending = false;
          return;
        }
        queue.remove(0);
      }
    }
  }
}
