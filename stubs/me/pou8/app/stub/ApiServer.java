// Stand-in for the game's web API server: it keeps accounts, sessions and saved states in memory and answers the client.
package me.pou8.app.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A local HTTP server on 127.0.0.1 that answers the requests of network.ApiClient under /ajax/.
 * Each reply is one JSON object; a refusal is {"ok": false, "success": false, "error": {"type": T}}.
 * The session is the cookie unn_session: the server issues a new one at each sign-in and drops
 * it at logout. Only site/* answers without a signed-in session.
 */
public class ApiServer {
  private static final int PAGE = 20;

  /** One account. */
  private static class User {
    int id;
    String email, password = "", nickname, token = UUID.randomUUID().toString(), thumb = "";
    String state = "";
    int version, revision;
    final Set<Integer> likes = new LinkedHashSet<Integer>();
    final List<Integer> visitors = new ArrayList<Integer>();
    final JSONObject scores = new JSONObject();
    /** The unclaimed notifications, as the client reads them: games won on the other player's device. */
    final JSONArray notes = new JSONArray();
  }

  /** One online game between players 1 and 2. */
  private static class Match {
    int id, game, version, turn, toMove = 1, lastTurn, winner, coins;
    boolean ended, claimed;
    String state = "";
    final User[] players = new User[3];
  }

  private final HttpServer server;
  private final List<User> users = new ArrayList<User>();
  private final Map<String, User> sessions = new HashMap<String, User>();
  private final List<Match> matches = new ArrayList<Match>();
  /** Messages as {id, type, sender id, recipient id}. */
  private final List<int[]> messages = new ArrayList<int[]>();
  /** The thumbnails' images by their ids. */
  private final Map<String, byte[]> thumbs = new HashMap<String, byte[]>();
  /** The last password mailed to each email. */
  private final Map<String, String> mail = new HashMap<String, String>();
  private int nextId = 1, leastRevision;
  private boolean offline;

  public ApiServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/ajax/", exchange -> {
      JSONObject reply;
      try {
        synchronized (this) {
          reply = answer(exchange);
        }
      } catch (Exception exception) {
        reply = refuse("ServerError");
      }
      byte[] body = reply.toString().getBytes("UTF-8");
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body);
      out.close();
    });
    // The thumbnails as images, at url() + "thumbs/" + their id
    server.createContext("/thumbs/", exchange -> {
      byte[] image;
      synchronized (this) {
        image = thumbs.get(exchange.getRequestURI().getPath().substring("/thumbs/".length()));
      }
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
      OutputStream out = exchange.getResponseBody();
      out.write(image == null ? new byte[0] : image);
      out.close();
    });
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  /** The base address that api.url takes. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** Creates an account with a password and returns the cookie of a session signed in to it. */
  public synchronized String signUp(String email, String password) {
    User user = newUser(email);
    user.password = password;
    return newSession(user);
  }

  /** The state last saved by the account of that email, or null. */
  public synchronized String state(String email) {
    User user = byEmail(email);
    return user == null ? null : user.state;
  }

  /** The image of the thumbnail last uploaded by the account of that email, or null. */
  public synchronized byte[] thumb(String email) {
    User user = byEmail(email);
    return user == null ? null : thumbs.get(user.thumb);
  }

  /** The password last mailed to that email (by a reset), or null. */
  public synchronized String mailTo(String email) {
    return mail.get(email);
  }

  /** While offline every request is refused as SiteOffline. */
  public synchronized void setOffline(boolean offline) {
    this.offline = offline;
  }

  /** Clients of a smaller revision (_r) are refused as ClientOutdated. */
  public synchronized void setLeastRevision(int revision) {
    leastRevision = revision;
  }

  private JSONObject answer(HttpExchange exchange) throws Exception {
    String path = exchange.getRequestURI().getPath().substring("/ajax/".length());
    Map<String, String> q = new HashMap<String, String>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
    }
    String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
    String cookie = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
    User me = sessions.get(cookie);
    if (offline) {
      return refuse("SiteOffline");
    }
    if (number(q, "_r") < leastRevision) {
      JSONObject reply = refuse("ClientOutdated");
      reply.getJSONObject("error").put("diffClient", false);
      return reply;
    }
    String email = q.containsKey("e") ? q.get("e") : "";
    User user = byEmail(email);
    switch (path) {
      case "site/check_email":
        if (!email.contains("@")) {
          return refuse("InvalidEmail");
        }
        return new JSONObject().put("registered", user != null).put("sentNewPassword", user != null && mailFirst(user));
      case "site/register":
        if (!email.contains("@")) {
          return refuse("InvalidEmail");
        }
        if (user != null) {
          return refuse("EmailAlreadyRegistered").put("sentNewPassword", mailFirst(user));
        }
        user = newUser(email);
        setSession(exchange, cookie, user);
        return ok().put("i", user.id).put("n", user.nickname);
      case "site/login":
        // An empty email means the account of the session, whose first sign-in sets its password.
        if (email.equals("")) {
          user = me;
          if (user == null) {
            return refuse("UserNotLoggedIn");
          }
          if (user.password.equals("")) {
            user.password = body;
          }
        }
        if (user == null) {
          return refuse("EmailNotRegistered");
        }
        if (user.password.equals("") || !user.password.equals(body)) {
          return refuse("WrongPassword");
        }
        setSession(exchange, cookie, user);
        return ok();
      case "site/reset_password":
        if (user == null) {
          return refuse("EmailNotRegistered");
        }
        mailPassword(user);
        return ok();
      case "site/top_scores":
        List<User> scorers = new ArrayList<User>();
        for (User u : users) {
          if (u.scores.has(q.get("g"))) {
            scorers.add(u);
          }
        }
        Collections.sort(scorers, (a, b) -> b.scores.optInt(q.get("g")) - a.scores.optInt(q.get("g")));
        JSONArray rows = new JSONArray();
        for (User u : scorers.subList(0, Math.min(PAGE, scorers.size()))) {
          rows.put(row(u, me).put("s", u.scores.optInt(q.get("g"))));
        }
        return ok().put("items", rows);
      case "site/top_likes":
        List<User> liked = new ArrayList<User>(users);
        Collections.sort(liked, (a, b) -> likers(b).size() - likers(a).size());
        return page(liked.subList(0, Math.min(PAGE, liked.size())), me, 0);
    }
    if (me == null) {
      return refuse("UserNotLoggedIn");
    }
    User other = byId(number(q, "id"));
    Match match = match(number(q, "id"), me);
    switch (path) {
      case "account/info":
        return ok().put("i", me.id).put("e", me.email).put("hP", !me.password.equals("")).put("n", me.nickname)
            .put("t", me.token).put("nF", me.likes.size()).put("nL", likers(me).size())
            .put("unclaimedNotifications", notes(me));
      case "account/logout":
        sessions.remove(cookie);
        exchange.getResponseHeaders().add("Set-Cookie", "unn_session=; Path=/");
        return ok();
      case "account/set_nickname":
        String nickname = q.containsKey("n") ? q.get("n").trim() : "";
        if (nickname.equals("")) {
          return refuse("InvalidNickname");
        }
        User holder = byNickname(nickname);
        if (holder != null && holder != me) {
          return refuse("NicknameTaken");
        }
        me.nickname = nickname;
        return ok();
      case "account/save_state":
        me.state = body;
        me.version = number(q, "_v");
        me.revision = number(q, "_r");
        return ok();
      case "account/scores":
        JSONObject scores = new JSONObject(body).getJSONObject("scores");
        for (Iterator<String> keys = scores.keys(); keys.hasNext();) {
          String game = keys.next();
          me.scores.put(game, Math.max(me.scores.optInt(game), scores.getInt(game)));
        }
        return ok();
      case "account/feed":
        return ok().put("unclaimedNotifications", notes(me));
      case "store/thumb":
        me.thumb = "thumb" + me.id + "-" + (nextId++);
        thumbs.put(me.thumb, Base64.getDecoder().decode(body.trim()));
        return ok().put("thumbId", me.thumb);
      case "search/friend_by_nickname":
        return found(byNickname(q.get("n")), me);
      case "search/friend_by_email":
        return found(user, me);
      case "search/random_friend":
        for (User u : users) {
          if (u != me) {
            return found(u, me);
          }
        }
        return found(null, me);
      case "user/game_sessions":
        JSONArray items = new JSONArray();
        for (Match m : matches) {
          int mine = m.players[1] == me ? 1 : m.players[2] == me ? 2 : 0;
          if (mine > 0 && m.game == number(q, "g")) {
            User opponent = m.players[3 - mine];
            items.put(game(m).put("mI", mine).put("oI", opponent.id).put("oN", opponent.nickname)
                .put("oMinI", opponent.thumb));
          }
        }
        return ok().put("items", items).put("count", items.length()).put("page", 1).put("perPage", items.length())
            .put("unclaimedNotifications", notes(me));
      case "game/session/info":
        if (match == null) {
          return refuse("ObjectNotFound");
        }
        return game(match).put("s", match.state).put("v", match.version).put("unclaimedNotifications", notes(me));
      case "game/session/edit":
        if (match == null) {
          return refuse("ObjectNotFound");
        }
        int index = match.players[1] == me ? 1 : 2;
        if (match.toMove != index || match.ended) {
          return refuse("NotYourTurn");
        }
        match.state = body;
        match.version = number(q, "v");
        match.turn++;
        match.lastTurn = index;
        match.toMove = number(q, "tO");
        match.ended = number(q, "e") == 1;
        match.claimed = number(q, "c") == 1;
        match.winner = number(q, "wB");
        match.coins = number(q, "wC");
        if (match.ended && match.winner == 3 - index) {
          match.players[match.winner].notes.put(new JSONObject().put("i", nextId++).put("oI", match.id)
              .put("a", match.coins).put("u2I", me.id));
        }
        return ok();
      case "notification/claim":
        for (int i = 0; i < me.notes.length(); i++) {
          if (me.notes.getJSONObject(i).getInt("i") == number(q, "id")) {
            me.notes.remove(i);
            return ok();
          }
        }
        return refuse("ObjectNotFound");
    }
    // The rest is about another player
    if (other == null) {
      return refuse("ObjectNotFound");
    }
    switch (path) {
      case "user/favorites":
        List<User> likes = new ArrayList<User>();
        for (int id : other.likes) {
          likes.add(byId(id));
        }
        return page(likes, me, number(q, "s"));
      case "user/likers":
        return page(likers(other), me, number(q, "s"));
      case "user/visitors":
        List<User> visitors = new ArrayList<User>();
        for (int i = other.visitors.size() - 1; i >= 0; i--) {
          visitors.add(byId(other.visitors.get(i)));
        }
        return page(visitors, me, number(q, "s"));
      case "user/messages":
        JSONArray list = new JSONArray();
        int next = number(q, "s");
        for (int[] m : messages) {
          boolean between = m[2] == me.id && m[3] == other.id || m[2] == other.id && m[3] == me.id;
          if (between && m[0] > number(q, "s")) {
            User sender = byId(m[2]);
            list.put(new JSONObject().put("i", m[0]).put("tI", m[1]).put("sI", sender.id).put("sN", sender.nickname)
                .put("sMinI", sender.thumb));
            next = m[0];
          }
        }
        return ok().put("items", list).put("next", next);
      case "user/send_message":
        messages.add(new int[] {nextId++, number(q, "tI"), me.id, other.id});
        return ok();
    }
    if (other == me) {
      return refuse("UserIsMe");
    }
    switch (path) {
      case "user/like":
      case "user/unlike":
        if (path.equals("user/like")) {
          me.likes.add(other.id);
        } else {
          me.likes.remove(other.id);
        }
        return ok().put("nL", likers(other).size()).put("lM", other.likes.contains(me.id) ? 1 : 0);
      case "user/state":
        other.visitors.remove((Integer) me.id);
        other.visitors.add(me.id);
        return row(other, me).put("ok", true).put("nF", other.likes.size()).put("version", other.version)
            .put("revision", other.revision).put("state", other.state);
      case "user/play":
        match = new Match();
        match.id = nextId++;
        match.game = number(q, "g");
        match.version = number(q, "v");
        match.players[1] = me;
        match.players[2] = other;
        matches.add(match);
        return game(match).put("mI", 1).put("s", match.state).put("v", match.version)
            .put("unclaimedNotifications", notes(me));
    }
    return refuse("UnknownAction");
  }

  /** A copy of the user's unclaimed notifications, as a reply is written out after the lock. */
  private static JSONArray notes(User user) throws Exception {
    return new JSONArray(user.notes.toString());
  }

  private static JSONObject ok() throws Exception {
    return new JSONObject().put("ok", true).put("success", true);
  }

  private static JSONObject refuse(String type) {
    try {
      return new JSONObject().put("ok", false).put("success", false).put("error", new JSONObject().put("type", type));
    } catch (Exception exception) {
      throw new IllegalStateException(exception);
    }
  }

  private static int number(Map<String, String> q, String key) {
    try {
      return Integer.parseInt(q.get(key));
    } catch (NumberFormatException exception) {
      return 0;
    }
  }

  private static String cookie(String header) {
    if (header != null) {
      for (String part : header.split(";")) {
        String[] kv = part.trim().split("=", 2);
        if (kv[0].equals("unn_session") && kv.length > 1) {
          return kv[1];
        }
      }
    }
    return "";
  }

  private User newUser(String email) {
    User user = new User();
    user.id = nextId++;
    user.email = email;
    user.nickname = email.substring(0, Math.max(email.indexOf('@'), 0));
    users.add(user);
    return user;
  }

  private String newSession(User user) {
    String cookie = UUID.randomUUID().toString().replace("-", "");
    sessions.put(cookie, user);
    return cookie;
  }

  /** A sign-in turns the session over to the user under a new cookie. */
  private void setSession(HttpExchange exchange, String old, User user) {
    sessions.remove(old);
    exchange.getResponseHeaders().add("Set-Cookie", "unn_session=" + newSession(user) + "; Path=/");
  }

  private void mailPassword(User user) {
    user.password = "pw" + (100000 + (int) (Math.random() * 900000));
    mail.put(user.email, user.password);
  }

  /** An account without a password gets one by mail; true when one was sent. */
  private boolean mailFirst(User user) {
    if (!user.password.equals("")) {
      return false;
    }
    mailPassword(user);
    return true;
  }

  private User byEmail(String email) {
    for (User user : users) {
      if (user.email.equalsIgnoreCase(email)) {
        return user;
      }
    }
    return null;
  }

  private User byNickname(String nickname) {
    for (User user : users) {
      if (user.nickname.equalsIgnoreCase(nickname)) {
        return user;
      }
    }
    return null;
  }

  private User byId(int id) {
    for (User user : users) {
      if (user.id == id) {
        return user;
      }
    }
    return null;
  }

  private Match match(int id, User me) {
    for (Match match : matches) {
      if (match.id == id && (match.players[1] == me || match.players[2] == me)) {
        return match;
      }
    }
    return null;
  }

  private List<User> likers(User user) {
    List<User> likers = new ArrayList<User>();
    for (User u : users) {
      if (u.likes.contains(user.id)) {
        likers.add(u);
      }
    }
    return likers;
  }

  /** A user row as the lists show it: l = the level of the saved pet, iL = I like them, lM = they like me. */
  private JSONObject row(User user, User me) throws Exception {
    int level = user.state.equals("") ? 1 : new JSONObject(user.state).optInt("lv", 1);
    return new JSONObject().put("i", user.id).put("n", user.nickname).put("minI", user.thumb).put("l", level)
        .put("nL", likers(user).size()).put("iL", me != null && me.likes.contains(user.id) ? 1 : 0)
        .put("lM", me != null && user.likes.contains(me.id) ? 1 : 0);
  }

  /** Rows from start on, PAGE at a time; next is where the following page starts, 0 at the end. */
  private JSONObject page(List<User> list, User me, int start) throws Exception {
    JSONArray items = new JSONArray();
    for (int i = start; i < Math.min(start + PAGE, list.size()); i++) {
      items.put(row(list.get(i), me));
    }
    return ok().put("count", list.size()).put("items", items).put("next", start + PAGE < list.size() ? start + PAGE : 0);
  }

  private JSONObject found(User user, User me) throws Exception {
    if (user == null || user == me) {
      return new JSONObject().put("found", false);
    }
    return row(user, me).put("found", true);
  }

  private static JSONObject game(Match match) throws Exception {
    return ok().put("i", match.id).put("t", match.turn).put("tO", match.toMove).put("lT", match.lastTurn)
        .put("e", match.ended ? 1 : 0).put("c", match.claimed ? 1 : 0).put("wB", match.winner).put("wC", match.coins);
  }
}
