package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers: the api, content, union, similar and file hosts, the CDN and the
 * BI servers, on one JDK HttpServer bound to 127.0.0.1. The app reaches it when the system property
 * colorbook.server holds url() (see app.network.Hosts): a request's first path segment is the host
 * the app meant. It answers from Catalogue and keeps what the app sends it: a user's session and
 * coloring history, likes, and the BI events, sessions, ad logs and known users.
 * Run alone with {@code java standin.StandInServer [port]}.
 */
public class StandInServer {
    private static final Gson GSON = new Gson();
    private static final Pattern MONTH = Pattern.compile(".*/(\\d{6})\\.txt");
    private static final Pattern ZIP = Pattern.compile(".*/([^/]+)_[bs]\\.zip");
    private static final Pattern IMAGE = Pattern.compile(".*/([a-z]+\\d+)[^/]*");

    private final HttpServer server;
    /** Session token to user id. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /** User id to the names of the pictures of the user's history. */
    public final Map<String, List<String>> histories = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, Integer> likes = Collections.synchronizedMap(new HashMap<>());
    /** The BI event batches, sessions and ad logs received, as JSON. */
    public final List<JsonObject> biEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> biSessions = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> adLogs = Collections.synchronizedList(new ArrayList<>());
    /** Users (advertising or android ids) the BI server knows; others get USER_NOT. */
    public final Set<String> knownUsers = Collections.synchronizedSet(new HashSet<>());
    /** Every request as host/path, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-Dcolorbook.server=" + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        String body = read(exchange.getRequestBody());
        requests.add(host + "/" + rest);
        Object answer;
        try {
            answer = answer(host, rest, body);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8)
                : answer != null ? GSON.toJson(answer).getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[]
                ? (rest.endsWith(".zip") ? "application/zip" : "image/png") : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String host, String rest, String body) {
        JsonObject json = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        Date today = new Date();
        switch (host) {
            case "api.example":
                return account(rest, json, today);
            case "content.example":
                if (rest.equals("like")) {
                    likes.merge(json.get("key").getAsString(), 1, Integer::sum);
                    return status(0);
                }
                Map<String, Object> ads = status(0);
                ads.put("pictures", new ArrayList<>());
                return ads;
            case "coloring.api.example":
            case "lucky.api.example":
                // The request's date is the one of its time zone (whole hours from UTC).
                long tz = json.has("tz") ? json.get("tz").getAsLong() : 0;
                long utc = today.getTime() - java.util.TimeZone.getDefault().getOffset(today.getTime());
                return Catalogue.union(new Date(utc + tz * 3600000L));
            case "similar.example":
                Map<String, Object> similar = new LinkedHashMap<>();
                similar.put("response_status", 0);
                similar.put("similar_id", Catalogue.similar(json.get("query_pic_key").getAsString()));
                return similar;
            case "config.example":
                Matcher month = MONTH.matcher(rest);
                if (month.matches()) {
                    return Catalogue.month(month.group(1), today);
                }
                // A bonus list "<category>.txt": the pictures of that category.
                List<Object> list = new ArrayList<>();
                for (Catalogue.Picture p : Catalogue.PICTURES) {
                    if (rest.endsWith("/" + p.category + ".txt")) {
                        list.add(Catalogue.pictureJson(p, today));
                    }
                }
                return list;
            case "cdn.example":
                Matcher zip = ZIP.matcher(rest);
                if (zip.matches()) {
                    Catalogue.Picture p = Catalogue.find(zip.group(1));
                    return p == null ? null : Catalogue.zip(p);
                }
                Matcher image = IMAGE.matcher(rest);
                for (Catalogue.Picture p : Catalogue.PICTURES) {
                    if (image.matches() && p.name.equals(image.group(1))
                            || rest.contains(Catalogue.COLLECTION) && p.name.equals(Catalogue.COLLECTION_PICTURE)) {
                        return Catalogue.thumbnail(p.color());
                    }
                }
                return null;
            case "ads-record.example":
                String event = json.has("doodle_event") ? json.get("doodle_event").getAsString() : "";
                if (event.equals("session_event")) {
                    biSessions.add(json);
                    return "\"" + json.getAsJsonObject("session").get("session_id").getAsString() + "\"";
                }
                if (event.equals("check_user_event")) {
                    boolean known = json.has("gad_id") && knownUsers.contains(json.get("gad_id").getAsString())
                            || json.has("android_id") && knownUsers.contains(json.get("android_id").getAsString());
                    return known ? "USER_EXIST" : "USER_NOT";
                }
                adLogs.add(json);
                return "ok";
            case "event-record.example":
                biEvents.add(json);
                return "ok";
            default:
                return null;
        }
    }

    /**
     * The catalogue update and the account calls (login, history, account deletion).
     */
    private Object account(String rest, JsonObject json, Date today) {
        if (rest.equals("hot_update")) {
            return Catalogue.hotUpdate(json.has("get_pictures") ? json.get("get_pictures").getAsInt() : 0, today);
        }
        if (rest.endsWith("/login_verify")) {
            String user = "user-" + json.get("client_id").getAsString();
            String token = UUID.randomUUID().toString();
            // The app then names the user "coloring-book-<type>-login-" + its Facebook id, or + the id assigned here
            String type = json.has("login_type") ? json.get("login_type").getAsString() : "";
            sessions.put(token, "coloring-book-" + type + "-login-"
                    + ("facebook".equals(type) ? json.get("client_id").getAsString() : user));
            Map<String, Object> answer = status(0);
            answer.put("use_email", false);
            answer.put("assigned_id", user);
            answer.put("sessionToken", token);
            return answer;
        }
        String user = json.has("u_id") ? json.get("u_id").getAsString() : "";
        String token = json.has("session_key") ? json.get("session_key").getAsString() : "";
        if (!user.equals(sessions.get(token))) {
            Map<String, Object> answer = status(1);
            answer.put("command", "logout");
            return answer;
        }
        Map<String, Object> answer = status(0);
        answer.put("command", "");
        if (rest.endsWith("/history_upload")) {
            List<String> pics = new ArrayList<>();
            json.getAsJsonArray("pics").forEach(e -> pics.add(e.getAsString()));
            histories.put(user, pics);
        } else if (rest.endsWith("/history_download")) {
            answer.put("pics", histories.getOrDefault(user, new ArrayList<>()));
        } else if (rest.endsWith("/delete_account")) {
            histories.remove(user);
            sessions.values().removeIf(user::equals);
            answer.remove("command");
        } else {
            return null;
        }
        return answer;
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
