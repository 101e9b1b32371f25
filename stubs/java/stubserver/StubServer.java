// Stand-in for the app's API server (the real one is not available here): a small HTTP server on
// loopback doing the work for real on in-memory state, seeded from stubserver/boards.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

/**
 * The community API on 127.0.0.1. Requests carry the session id in the X-Session-Id header; ids
 * grow with time, so "newest first" is "highest id first" and a cursor is the last id seen.
 */
public final class StubServer {

    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject seed;

    private static long nextId;
    private static Map<Long, User> users;
    private static Map<String, Long> sessions;
    private static Map<Long, Article> articles;
    private static Map<Long, Comment> comments;
    private static Map<Long, Message> messages;
    private static Map<Long, Notice> notices;

    private StubServer() {
    }

    static class User {
        long id, createdAt;
        String socialType, socialUserId, name, photo, pushToken, status = "NORMAL";
        boolean admin;
        Set<Long> blocked = new HashSet<>();
    }

    static class Article {
        long id, boardId, userId, createdAt, updatedAt;
        String title, content;
        JsonElement files;
        int readCount;
        boolean deleted;
        Set<Long> likes = new HashSet<>(), reporters = new HashSet<>();
    }

    static class Comment {
        long id, articleId, userId, createdAt;
        String content;
    }

    static class Message {
        long id, senderId, receiverId, createdAt;
        String text;
        boolean read;
        Set<Long> deletedBy = new HashSet<>();
    }

    static class Notice {
        long id, createdAt;
        String title, content;
    }

    /** An HTTP error status to answer with. */
    static class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    /** Starts the server on 127.0.0.1:port with the seed state (a running one is stopped first). */
    public static synchronized void start(int port) {
        stop();
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        baseUrl = "http://localhost:" + port + "/";
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Back to the seed: the boards only, no users, articles, messages or notices. */
    private static synchronized void reset() {
        seed = GSON.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/boards.json"), StandardCharsets.UTF_8), JsonObject.class);
        nextId = 1;
        users = new LinkedHashMap<>();
        sessions = new HashMap<>();
        articles = new LinkedHashMap<>();
        comments = new LinkedHashMap<>();
        messages = new LinkedHashMap<>();
        notices = new LinkedHashMap<>();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().matches("/levels/\\d+\\.png")) {
            // every level shows the same placeholder image, with or without a session
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/level.png")) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) image.write(buffer, 0, n);
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.size());
            try (OutputStream out = exchange.getResponseBody()) {
                image.writeTo(out);
            }
            return;
        }
        int code = 200;
        JsonElement reply;
        synchronized (StubServer.class) {
            try {
                reply = route(exchange);
            } catch (Status status) {
                code = status.code;
                reply = new JsonObject();
            } catch (RuntimeException e) {
                code = 400;
                reply = new JsonObject();
            }
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement route(HttpExchange exchange) {
        String method = exchange.getRequestMethod();
        String[] p = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null) body = new JsonObject();
        User me = users.get(sessions.get(exchange.getRequestHeaders().getFirst("X-Session-Id")));
        long viewer = me == null ? 0 : me.id;
        long last = Long.parseLong(q.getOrDefault(p[0].equals("messages") ? "lastMessageId" : "lastArticleId", "0"));
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        String route = method + " " + p[0] + (p.length > 1 ? "/" + (p[1].matches("\\d+") ? "#" : p[1]) : "")
                + (p.length > 2 ? "/" + p[2] : "") + (p.length > 3 ? "/#" : "") + (p.length > 4 ? "/" + p[4] : "")
                + (p.length > 5 ? "/#" : "");

        switch (route) {
            case "GET boards": {
                JsonElement boards = seed.getAsJsonObject("boards").get(q.get("appType"));
                return boards == null ? new JsonArray() : boards;
            }
            case "POST users/login":
                return login(body);
            case "GET users/ranking":
                return ranking();
            case "GET users/#/articles":
                return articleList(viewer, last, count, a -> a.userId == id(p[1]));
            case "GET users/#/commented-articles":
                return articleList(viewer, last, count, a -> comments.values().stream().anyMatch(c -> c.articleId == a.id && c.userId == id(p[1])));
            case "GET boards/#/articles":
                return articleList(viewer, last, count, a -> a.boardId == id(p[1]));
            case "GET boards/#/articles/#":
                return articleJson(article(p[3]), viewer);
            case "GET boards/#/articles/#/detail": {
                Article article = article(p[3]);
                article.readCount++;
                return articleJson(article, viewer);
            }
            case "GET boards/#/articles/#/comments": {
                long lastComment = Long.parseLong(q.getOrDefault("lastCommentId", "0"));
                long articleId = article(p[3]).id;
                return array(comments.values().stream().filter(c -> c.articleId == articleId && c.id > lastComment)
                        .limit(count).map(StubServer::commentJson).collect(Collectors.toList()));
            }
            case "GET articles/search":
                return search(viewer, q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT), last, count);
            case "GET notices":
                return array(notices.values().stream().sorted(newestFirst(n -> n.id)).map(StubServer::noticeJson).collect(Collectors.toList()));
            default:
        }

        if (me == null) throw new Status(401);
        switch (route) {
            case "POST users/logout":
                sessions.remove(exchange.getRequestHeaders().getFirst("X-Session-Id"));
                return new JsonObject();
            case "DELETE users/me":
                me.status = "WITHDRAWN";
                sessions.values().removeIf(id -> id == me.id);
                return new JsonObject();
            case "PUT users/me": {
                String name = str(body, "name");
                if (users.values().stream().anyMatch(u -> u != me && !u.status.equals("WITHDRAWN") && u.name != null && u.name.equals(name))) throw new Status(409);
                if (name != null) me.name = name;
                if (str(body, "pushToken") != null) me.pushToken = str(body, "pushToken");
                if (str(body, "socialPhotoUrl") != null) me.photo = str(body, "socialPhotoUrl");
                return userJson(me, exchange.getRequestHeaders().getFirst("X-Session-Id"));
            }
            case "POST boards/#/articles": {
                Article article = new Article();
                article.id = nextId++;
                article.boardId = id(p[1]);
                article.userId = me.id;
                article.createdAt = article.updatedAt = System.currentTimeMillis();
                article.title = str(body, "title");
                article.content = str(body, "content");
                article.files = body.get("files");
                articles.put(article.id, article);
                return new JsonObject();
            }
            case "PUT boards/#/articles/#": {
                Article article = own(article(p[3]), me);
                article.title = str(body, "title");
                article.content = str(body, "content");
                if (body.has("files")) article.files = body.get("files");
                article.updatedAt = System.currentTimeMillis();
                return new JsonObject();
            }
            case "DELETE boards/#/articles/#": {
                // Deleting an already deleted article succeeds again: several open lists may ask.
                Article article = articles.get(id(p[3]));
                if (article == null) throw new Status(404);
                own(article, me).deleted = true;
                return new JsonObject();
            }
            case "POST boards/#/articles/#/like":
                article(p[3]).likes.add(me.id);
                return new JsonObject();
            case "DELETE boards/#/articles/#/like":
                article(p[3]).likes.remove(me.id);
                return new JsonObject();
            case "POST boards/#/articles/#/report":
                if (!article(p[3]).reporters.add(me.id)) throw new Status(409);
                return new JsonObject();
            case "POST boards/#/articles/#/block":
                if (!me.admin) throw new Status(403);
                me.blocked.add(article(p[3]).id);
                return new JsonObject();
            case "POST boards/#/articles/#/comments": {
                Comment comment = new Comment();
                comment.id = nextId++;
                comment.articleId = article(p[3]).id;
                comment.userId = me.id;
                comment.createdAt = System.currentTimeMillis();
                comment.content = str(body, "content");
                comments.put(comment.id, comment);
                return new JsonObject();
            }
            case "DELETE boards/#/articles/#/comments/#": {
                Comment comment = comments.get(id(p[5]));
                if (comment == null) throw new Status(404);
                if (comment.userId != me.id) throw new Status(403);
                comments.remove(comment.id);
                return new JsonObject();
            }
            case "GET messages":
                return array(messages.values().stream()
                        .filter(m -> (m.senderId == me.id || m.receiverId == me.id) && !m.deletedBy.contains(me.id) && (last <= 0 || m.id < last))
                        .sorted(newestFirst(m -> m.id)).limit(count).map(m -> messageJson(m, me)).collect(Collectors.toList()));
            case "POST messages": {
                User receiver = users.get(body.get("receiverId").getAsLong());
                if (receiver == null) throw new Status(404);
                Message message = new Message();
                message.id = nextId++;
                message.senderId = me.id;
                message.receiverId = receiver.id;
                message.createdAt = System.currentTimeMillis();
                message.text = str(body, "message");
                messages.put(message.id, message);
                return new JsonObject();
            }
            case "DELETE messages/#":
                message(p[1], me).deletedBy.add(me.id);
                return new JsonObject();
            case "PUT messages/#/read": {
                Message message = message(p[1], me);
                if (message.receiverId == me.id) message.read = true;
                return new JsonObject();
            }
            case "POST notices":
            case "PUT notices/#": {
                if (!me.admin) throw new Status(403);
                Notice notice = p.length > 1 ? notices.get(id(p[1])) : new Notice();
                if (notice == null) throw new Status(404);
                if (notice.id == 0) {
                    notice.id = nextId++;
                    notice.createdAt = System.currentTimeMillis();
                    notices.put(notice.id, notice);
                }
                notice.title = str(body, "title");
                notice.content = str(body, "content");
                return new JsonObject();
            }
            default:
                throw new Status(404);
        }
    }

    /** Finds or creates the user of (socialType, socialUserId) and opens a new session. */
    private static JsonElement login(JsonObject body) {
        String socialType = str(body, "socialType");
        String socialUserId = str(body, "socialUserId");
        if (socialUserId == null) throw new Status(400);
        User user = users.values().stream().filter(u -> !u.status.equals("WITHDRAWN")
                && socialUserId.equals(u.socialUserId) && String.valueOf(socialType).equals(String.valueOf(u.socialType)))
                .findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.createdAt = System.currentTimeMillis();
            user.socialType = socialType;
            user.socialUserId = socialUserId;
            user.name = str(body, "name");
            user.photo = str(body, "socialPhotoUrl");
            user.admin = socialUserId.equals(seed.get("adminSocialUserId").getAsString());
            users.put(user.id, user);
        }
        if (str(body, "pushToken") != null) user.pushToken = str(body, "pushToken");
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user.id);
        return userJson(user, sessionId);
    }

    /** Users by activity (articles and comments written), most active first. */
    private static JsonElement ranking() {
        return array(users.values().stream().filter(u -> !u.status.equals("WITHDRAWN"))
                .sorted(Comparator.comparingInt((User u) -> -score(u)).thenComparingLong(u -> u.id))
                .map(u -> userJson(u, null)).collect(Collectors.toList()));
    }

    /** Matching articles newest first, cut into runs of one board each, so the last one is the cursor. */
    private static JsonElement search(long viewer, String keyword, long last, int count) {
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (Article a : visible(viewer, last, count, a -> (a.title + " " + a.content).toLowerCase(Locale.ROOT).contains(keyword))) {
            if (group == null || group.getAsJsonObject("board").get("id").getAsLong() != a.boardId) {
                group = new JsonObject();
                group.add("board", board(a.boardId));
                group.add("articles", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("articles").add(articleJson(a, viewer));
        }
        return groups;
    }

    private static JsonElement articleList(long viewer, long last, int count, Predicate<Article> filter) {
        return array(visible(viewer, last, count, filter).stream().map(a -> articleJson(a, viewer)).collect(Collectors.toList()));
    }

    /** Articles not deleted nor blocked by the viewer, older than the cursor, newest first. */
    private static List<Article> visible(long viewer, long last, int count, Predicate<Article> filter) {
        User user = users.get(viewer);
        return articles.values().stream()
                .filter(a -> !a.deleted && (user == null || !user.blocked.contains(a.id)) && (last <= 0 || a.id < last) && filter.test(a))
                .sorted(newestFirst(a -> a.id)).limit(count).collect(Collectors.toList());
    }

    private static <T> Comparator<T> newestFirst(ToLongFunction<T> id) {
        return Comparator.comparingLong(id).reversed();
    }

    private static Article article(String id) {
        Article article = articles.get(id(id));
        if (article == null) throw new Status(404);
        if (article.deleted) throw new Status(403);
        return article;
    }

    private static Article own(Article article, User me) {
        if (article.userId != me.id) throw new Status(403);
        return article;
    }

    private static Message message(String id, User me) {
        Message message = messages.get(id(id));
        if (message == null || (message.senderId != me.id && message.receiverId != me.id)) throw new Status(404);
        return message;
    }

    private static int score(User user) {
        return (int) (articles.values().stream().filter(a -> !a.deleted && a.userId == user.id).count()
                + comments.values().stream().filter(c -> c.userId == user.id).count());
    }

    private static JsonObject userJson(User user, String sessionId) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("status", user.status);
        json.addProperty("createdAt", user.createdAt);
        json.addProperty("socialPhotoUrl", user.photo);
        json.addProperty("admin", user.admin);
        int level = Math.min(1 + score(user) / 5, 10);
        JsonObject levelJson = new JsonObject();
        levelJson.addProperty("name", "Lv." + level);
        levelJson.addProperty("image", baseUrl + "levels/" + level + ".png");
        json.add("level", levelJson);
        if (sessionId != null) {
            json.addProperty("pushToken", user.pushToken);
            json.addProperty("xsessionId", sessionId);
        }
        return json;
    }

    private static JsonObject board(long boardId) {
        for (Map.Entry<String, JsonElement> appType : seed.getAsJsonObject("boards").entrySet()) {
            for (JsonElement board : appType.getValue().getAsJsonArray()) {
                if (board.getAsJsonObject().get("id").getAsLong() == boardId) return board.getAsJsonObject();
            }
        }
        JsonObject board = new JsonObject();
        board.addProperty("id", boardId);
        return board;
    }

    private static JsonObject articleJson(Article article, long viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", article.id);
        json.add("board", board(article.boardId));
        json.add("user", userJson(users.get(article.userId), null));
        json.addProperty("title", article.title);
        json.addProperty("content", article.content);
        json.add("files", article.files);
        json.addProperty("liked", article.likes.contains(viewer));
        json.addProperty("editable", article.userId == viewer);
        json.addProperty("likeCount", article.likes.size());
        json.addProperty("commentCount", comments.values().stream().filter(c -> c.articleId == article.id).count());
        json.addProperty("readCount", article.readCount);
        json.addProperty("createdAt", article.createdAt);
        json.addProperty("updatedAt", article.updatedAt);
        return json;
    }

    private static JsonObject commentJson(Comment comment) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.add("user", userJson(users.get(comment.userId), null));
        json.addProperty("content", comment.content);
        json.addProperty("updatedAt", comment.createdAt);
        return json;
    }

    private static JsonObject messageJson(Message message, User me) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("type", message.senderId == me.id ? "SENT" : "RECEIVED");
        json.add("sender", userJson(users.get(message.senderId), null));
        json.add("receiver", userJson(users.get(message.receiverId), null));
        json.addProperty("message", message.text);
        json.addProperty("createdAt", message.createdAt);
        json.addProperty("isRead", message.read);
        return json;
    }

    private static JsonObject noticeJson(Notice notice) {
        JsonObject json = new JsonObject();
        json.addProperty("id", notice.id);
        json.addProperty("title", notice.title);
        json.addProperty("content", notice.content);
        json.addProperty("createdAt", notice.createdAt);
        return json;
    }

    private static JsonArray array(Collection<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    private static long id(String segment) {
        return Long.parseLong(segment);
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }
}
