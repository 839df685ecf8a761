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
    }
    new Thread() {
      @Override public void run() {
        send();
      }
    }.start();
  }

  private static void send() {
    synchronized (queue) {
      while (!queue.isEmpty()) {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(
              System.getProperty("analytics.url", "http://127.0.0.1:8089/track")).openConnection();
          connection.setRequestMethod("POST");
          connection.setDoOutput(true);
          connection.setConnectTimeout(2000);
          connection.setRequestProperty("Content-Type", "application/json");
          OutputStream out = connection.getOutputStream();
          out.write(queue.get(0).getBytes("UTF-8"));
          out.close();
          int code = connection.getResponseCode();
          connection.disconnect();
          if (code != 200) {
            return;
          }
          queue.remove(0);
        } catch (Exception e) {
          Logger.d("dispatch failed: " + e);
          return;
        }
      }
    }
  }
}
