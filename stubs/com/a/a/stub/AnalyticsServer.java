// Stand-in for the analytics server: it only records the bodies that the tracker posts to it.
package com.a.a.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A local HTTP server on 127.0.0.1 that answers 200 to POST /track and keeps each body.
 */
public class AnalyticsServer {
  private final HttpServer server;
  private final List<String> received = new ArrayList<String>();

  public AnalyticsServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/track", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
      synchronized (received) {
        received.add(body);
      }
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String url() {
    return "http://127.0.0.1:" + port() + "/track";
  }

  public List<String> received() {
    synchronized (received) {
      return new ArrayList<String>(received);
    }
  }
}
