/*
 * Stand-in for the game's server: a plain HTTP server (JDK com.sun.net.httpserver, loopback, port 0) that answers
 * the discovery address and every endpoint the app calls, at "/api" + the value of the Utility endpoint constant,
 * with the JSON the app reads. Replies are computed from what the app sent and from in-memory state: accounts,
 * coins, private and public games (each with its own shuffled 90-number sequence), invites, accepts, blocks,
 * claims and the results and leaderboards counted from them. What only the real server's operators would enter
 * (version settings, shop items, public games, offers, practice bots, prizes) comes from data.json next to this file.
 * The shop items also go into the billing stand-in's store catalogue (BillingClient.catalogue).
 * The "game started" leaf Tambola/<game_id>/started is written into the Realtime Database replacement:
 * "0" when a game is made or joined, "1" when its host starts it or a public game's time comes.
 *
 * Use: GameServer server = GameServer.start(); Utility.endPoint_api = server.discoveryUrl(); run the app;
 * server.stop(). A test reads or changes:
 *   server.requests(), server.last(Utility.create_api)   every request: path (without "/api") and its params
 *   server.data                                           data.json as loaded, e.g. a newer version:
 *                                                         server.data.getJSONObject("version").put("current_version", "99")
 *   server.maintenance = true                             discovery answers Add_Maintenance true
 *   server.accounts (user_id -> Account)                  e.g. the OTP of a phone sign-up: account.otp
 *   server.games (game_id -> Game)                        e.g. a public game due now: game.startAt = now; it starts
 *                                                         (flag "1") within a second or on the next request
 * Read or change the state inside synchronized (server) { ... }: requests are handled under that lock.
 * Times are "yyyy-MM-dd HH:mm:ss" in the default time zone (app and server share one JVM).
 */
package gameserver;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvoro.tambolabingo.utilities.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {

    /** One request as received: the path without "/api" (e.g. Utility.create_api) and its params. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    public static class Account {
        public String id, type, fbId, email, mobile, password, otp;
        public String firstName = "", lastName = "";
        public boolean verified = true;
        public int coins;
        public final List<Long> videos = new ArrayList<>();
        public long inviteRewardDay = -1;

        public String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    public static class Member {
        public final String userId;
        public final int order;
        /** "0" invited, "1" accepted or joined, "2" rejected. */
        public String status;
        public boolean blocked, inGame;
        public int entries;
        public long activity = System.currentTimeMillis();

        Member(String userId, String status, int order) {
            this.userId = userId;
            this.status = status;
            this.order = order;
        }
    }

    public static class Claim {
        public final int id;
        public final String prize, userId;
        public final long time;

        Claim(int id, String prize, String userId, long time) {
            this.id = id;
            this.prize = prize;
            this.userId = userId;
            this.time = time;
        }
    }

    public static class Game {
        public final String id, key;
        public final List<Integer> sequence = new ArrayList<>();
        public final Map<String, Member> members = new LinkedHashMap<>();
        /** Prize key (e.g. "FIRST_LINE") -> its first, winning claim. */
        public final Map<String, Claim> claims = new LinkedHashMap<>();
        public final long createdAt = System.currentTimeMillis();
        public String name, hostId, createType = "1";
        public boolean isPublic;
        public int maxPlayers, fee;
        public long startAt, startedAt, endedAt;
        public JSONObject prizes;

        Game(String id, String key, Random random) {
            this.id = id;
            this.key = key;
            for (int i = 1; i <= 90; i++) {
                sequence.add(i);
            }
            Collections.shuffle(sequence, random);
        }
    }

    private interface Handler {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    /** claim_name sent by the app, prize key, label used in messages and history rows. */
    private static final String[][] PRIZES = {
            {"early_five_status", "EARLY_FIVE", "Early Five"}, {"corner_status", "CORNER", "Corners"},
            {"firstline_status", "FIRST_LINE", "Top Line"}, {"secondline_status", "SECOND_LINE", "Middle Line"},
            {"thirdline_status", "THIRD_LINE", "Bottom Line"}, {"housefull_status", "HOUSEFULL", "House Full"},
            {"pyramid_status", "PYRAMID", "Pyramid"}, {"center_status", "CENTER", "Center"},
            {"lucky_seven_status", "LUCKY_SEVEN", "Lucky Seven"}, {"circle_status", "CIRCLE", "Circle"}};
    /** 90 numbers, one every 10 s. */
    private static final long GAME_MS = 91 * 10_000L;
    private static final long JOIN_WINDOW_MS = 10 * 60_000L;
    private static final long DAY_MS = 24 * 3600_000L;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public JSONObject data;
    public volatile boolean maintenance;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Game> games = new LinkedHashMap<>();

    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> spamReports = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final long startedAt = System.currentTimeMillis();
    private int nextUserId = 1001, nextGameId = 501, nextMember;
    private List<byte[]> files = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private ScheduledExecutorService timer;

    public static GameServer start() {
        try {
            GameServer server = new GameServer(new JSONObject(new String(readData(), StandardCharsets.UTF_8)));
            server.open();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("game server stand-in did not start", e);
        }
    }

    private static byte[] readData() throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("data.json")) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        return Files.readAllBytes(new File("stubs/server/gameserver/data.json").toPath());
    }

    private GameServer(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray list = arr(data, "public_games");
        for (int i = 0; i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            Game g = newGame(e.getString("name"), startedAt + e.optLong("start_in_minutes") * 60_000L,
                    e.getJSONObject("prizes"));
            g.isPublic = true;
            g.fee = e.optInt("coins");
            g.maxPlayers = e.optInt("max_players");
            flag(g, "0");
        }
        // The operators enter the same shop items in the Play store's catalogue (the billing stand-in's).
        BillingClient.catalogue.clear();
        JSONArray packs = arr(version(), "purchases");
        for (int i = 0; i < packs.length(); i++) {
            JSONObject e = packs.getJSONObject(i);
            BillingClient.catalogue.put(e.getString("product"), e.optString("currency") + " " + e.optString("currency_amount"));
        }
        routes.put(Utility.register_token_api, this::registerToken);
        routes.put(Utility.get_version_api, this::settings);
        routes.put(Utility.ad_detail, p -> obj("success", true, "events", arr(this.data, "ad_events")));
        routes.put(Utility.abusive_Words, p -> obj("success", true, "data",
                obj("data", arr(this.data, "abusive_words").join(",").replace("\"", ""))));
        routes.put(Utility.get_offers, this::offers);
        routes.put(Utility.get_dummyUsers, this::dummyUsers);
        routes.put(Utility.registration_api, this::registerFacebook);
        routes.put(Utility.email_registration_api, this::registerEmail);
        routes.put(Utility.phone_registration_api, this::registerPhone);
        routes.put(Utility.verify_otp, this::verifyOtp);
        routes.put(Utility.resendOtp_api, this::resendOtp);
        routes.put(Utility.login_email, this::login);
        routes.put(Utility.forgot_password, this::forgotPassword);
        routes.put(Utility.get_firebase_token, this::firebaseToken);
        routes.put(Utility.logout_api, this::logout);
        routes.put(Utility.play_records_api, this::playRecords);
        routes.put(Utility.get_coins_api, this::coins);
        routes.put(Utility.latest_players_api, this::latestPlayers);
        routes.put(Utility.set_coins_api, this::setCoins);
        routes.put(Utility.Buy_coins_for_others, this::buyForFriend);
        routes.put(Utility.findUser, this::findUser);
        routes.put(Utility.billing_error_api, p -> ok("Logged"));
        routes.put(Utility.rewarded_Video_Count, this::videoCount);
        routes.put(Utility.get_public_leader_board, this::publicLeaderBoard);
        routes.put(Utility.get_leaderBoard_api, this::friendsLeaderBoard);
        routes.put(Utility.create_api, this::create);
        routes.put(Utility.my_game_api, this::myGames);
        routes.put(Utility.my_game_status_api, this::gameStatus);
        routes.put(Utility.invite_api, this::invite);
        routes.put(Utility.invite_via_key_api, this::inviteByKey);
        routes.put(Utility.accept_api, this::accept);
        routes.put(Utility.block_api, this::block);
        routes.put(Utility.history_detail_api, this::history);
        routes.put(Utility.public_games_api, this::publicGames);
        routes.put(Utility.public_game_join_api, this::joinPublic);
        routes.put(Utility.startgame_api, this::startGame);
        routes.put(Utility.refresh_invitee_api, this::refreshInvitee);
        routes.put(Utility.claim_api, this::claim);
        routes.put(Utility.getClaims_api, this::claims);
        routes.put(Utility.end_game_api, this::endGame);
        routes.put(Utility.quit_game_api, this::quit);
        routes.put(Utility.reportSpam, this::reportSpam);
        routes.put(Utility.unblockChat, p -> s(p, "message").isEmpty()
                ? fail("Please give a reason") : ok("Your request has been sent to the admin."));
        routes.put(Utility.upload_Image, p -> upload());
    }

    private void open() throws IOException {
        ThreadFactory daemon = r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        };
        pool = Executors.newFixedThreadPool(4, daemon);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        timer = Executors.newSingleThreadScheduledExecutor(daemon);
        timer.scheduleAtFixedRate(() -> {
            synchronized (GameServer.this) {
                tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public String discoveryUrl() {
        return url() + "/endpoint";
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to the given path (e.g. Utility.claim_api), or null. */
    public Request last(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new LinkedHashMap<>();
            List<byte[]> parts = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("multipart/form-data")) {
                multipart(body, contentType, p, parts);
            } else {
                form(new String(body, StandardCharsets.UTF_8).trim(), p);
            }
            String endpoint = path.startsWith("/api/") ? path.substring(4) : path;
            synchronized (requests) {
                requests.add(new Request(endpoint, Collections.unmodifiableMap(p)));
            }
            if (path.startsWith("/img/")) {
                byte[] image;
                synchronized (this) {
                    image = uploads.get(path.substring(5));
                }
                type = image != null ? "image/jpeg" : "image/png";
                out = image != null ? image : PNG;
            } else {
                JSONObject reply;
                synchronized (this) {
                    tick();
                    files = parts;
                    Handler h = path.startsWith("/api/") ? routes.get(endpoint) : null;
                    if (path.equals("/endpoint")) {
                        reply = obj("endpoint", url() + "/api", "Add_Maintenance", maintenance,
                                "Add_Maintenance_Msg", data.optString("maintenance_message"));
                    } else if (h != null) {
                        reply = h.handle(p);
                    } else {
                        code = 404;
                        reply = fail("Unknown endpoint " + path);
                    }
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts go to params; a file part's params entry is its file name and its bytes go to parts. */
    private static void multipart(byte[] body, String contentType, Map<String, String> p, List<byte[]> parts) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = name.matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) {
                continue;
            }
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = fileName.matcher(part.substring(0, h));
            if (f.find()) {
                p.put(n.group(1), f.group(1));
                parts.add(bytes);
            } else {
                p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers ----

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(String message) throws JSONException {
        return obj("success", true, "message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return obj("success", false, "message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    private static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private JSONObject version() {
        return data.optJSONObject("version");
    }

    private JSONObject prices() throws JSONException {
        return version().getJSONObject("GamePrices");
    }

    /** Data-file image paths like "/img/bot1.png" are served by this server. */
    private String absolute(String u) {
        return u.startsWith("/") ? url() + u : u;
    }

    private Account user(String id) {
        return id == null ? null : accounts.get(id.trim());
    }

    private Account find(Predicate<Account> test) {
        for (Account a : accounts.values()) {
            if (test.test(a)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        return find(a -> "mobile".equals(a.type) && mobile.equals(a.mobile));
    }

    private Account byEmail(String email) {
        return find(a -> "email".equals(a.type) && email.equalsIgnoreCase(a.email));
    }

    private Account newAccount(String type, Map<String, String> p) {
        Account a = new Account();
        a.id = String.valueOf(nextUserId++);
        a.type = type;
        a.firstName = s(p, "first_name");
        a.lastName = s(p, "last_name");
        a.coins = data.optInt("initial_coins");
        accounts.put(a.id, a);
        Account referrer = user(p.get("referred_from"));
        if (referrer != null && referrer != a) {
            referrer.coins += version().optInt("reffered_coins");
        }
        return a;
    }

    private String newOtp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** An unsigned custom token (JWT layout) naming the user. */
    private static String token(Account a) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        // The token has alg "none" and an empty signature part, and its payload carries only uid
        // and iat. A Firebase custom token made with the Admin SDK is instead signed with a
        // service account key, and it also carries iss, sub, aud and exp claims.
        return b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(("{\"uid\":\"" + a.id + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}")
                .getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private Game newGame(String name, long startAt, JSONObject prizes) throws JSONException {
        String key;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            key = sb.toString();
        } while (gameByKey(key) != null);
        Game g = new Game(String.valueOf(nextGameId++), key, random);
        g.name = name;
        g.startAt = startAt;
        g.prizes = new JSONObject(prizes.toString());
        games.put(g.id, g);
        return g;
    }

    private Game gameByKey(String key) {
        for (Game g : games.values()) {
            if (g.key.equalsIgnoreCase(key)) {
                return g;
            }
        }
        return null;
    }

    private Member member(Game g, String userId) {
        Member m = new Member(userId, g.isPublic || userId.equals(g.hostId) ? "1" : "0", ++nextMember);
        g.members.put(userId, m);
        return m;
    }

    private static String keyUrl(Game g) {
        return "http://games.example/api/tracking/inviteKey/" + g.key;
    }

    private static String[] prize(String claimName) {
        for (String[] pz : PRIZES) {
            if (pz[0].equalsIgnoreCase(claimName)) {
                return pz;
            }
        }
        return null;
    }

    private static String label(String prizeKey) {
        for (String[] pz : PRIZES) {
            if (pz[1].equals(prizeKey)) {
                return pz[2];
            }
        }
        return prizeKey;
    }

    private void flag(Game g, String value) {
        try {
            FirebaseDatabase.getInstance().getReference("Tambola").child(g.id).child("started").setValue(value);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Starts public games whose time has come. */
    private void tick() {
        long now = System.currentTimeMillis();
        for (Game g : games.values()) {
            if (g.isPublic && g.startedAt == 0 && now >= g.startAt) {
                g.startedAt = g.startAt;
                flag(g, "1");
            }
        }
    }

    private static boolean finished(Game g) {
        return g.endedAt > 0 || (g.startedAt > 0 && System.currentTimeMillis() > g.startedAt + GAME_MS);
    }

    /** Players who accepted or were invited, host not counted. */
    private static int active(Game g) {
        int n = 0;
        for (Member m : g.members.values()) {
            if (!m.userId.equals(g.hostId) && !"2".equals(m.status)) {
                n++;
            }
        }
        return n;
    }

    private static boolean full(Game g) {
        return g.maxPlayers > 0 && active(g) >= g.maxPlayers;
    }

    private int createdToday(Account a) {
        int n = 0;
        for (Game g : games.values()) {
            if (a.id.equals(g.hostId) && g.createdAt >= dayStart(System.currentTimeMillis())) {
                n++;
            }
        }
        return n;
    }

    /** Per-prize win counts, games played, wins and luck rate of a user since a time. */
    private JSONObject scores(Account a, long since) throws JSONException {
        JSONObject o = new JSONObject();
        for (String[] pz : PRIZES) {
            o.put(pz[1], 0);
        }
        int wins = 0, played = 0;
        for (Game g : games.values()) {
            Member m = g.members.get(a.id);
            if (m != null && m.entries > 0 && g.startedAt >= since) {
                played++;
            }
            for (Claim c : g.claims.values()) {
                if (c.userId.equals(a.id) && c.time >= since) {
                    o.put(c.prize, o.getInt(c.prize) + 1);
                    wins++;
                }
            }
        }
        return o.put("gamePlayed", played).put("Totalwins", wins)
                .put("LuckRate", String.format(Locale.US, "%.2f", played == 0 ? 0f : wins * 100f / played));
    }

    private List<Account> ranked(long since) throws JSONException {
        List<Account> list = new ArrayList<>(accounts.values());
        Map<Account, Integer> wins = new HashMap<>();
        for (Account a : list) {
            JSONObject sc = scores(a, since);
            wins.put(a, sc.getInt("Totalwins") * 1000 + sc.getInt("HOUSEFULL"));
        }
        list.sort((x, y) -> wins.get(y) - wins.get(x));
        return list;
    }

    // ---- start-up, settings, fixed lists ----

    private JSONObject registerToken(Map<String, String> p) throws JSONException {
        return s(p, "device_token").isEmpty() ? fail("Device token missing") : ok("Token registered");
    }

    private JSONObject settings(Map<String, String> p) throws JSONException {
        JSONObject v = new JSONObject(version().toString());
        Account a = user(p.get("user_id"));
        v.getJSONObject("GamePrices").put("GAMES_CREATED", String.valueOf(a == null ? 0 : createdToday(a)));
        if (a != null) {
            v.put("UserCoins", a.coins);
        }
        return v.put("success", true);
    }

    private JSONObject offers(Map<String, String> p) throws JSONException {
        JSONObject offers = data.getJSONObject("offers");
        JSONArray list = new JSONArray(arr(offers, "data").toString());
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("image", absolute(list.getJSONObject(i).optString("image")));
        }
        return obj("success", true, "main_title", offers.optString("main_title"), "data", list);
    }

    private JSONObject dummyUsers(Map<String, String> p) throws JSONException {
        JSONObject practice = data.getJSONObject("practice");
        JSONArray users = new JSONArray(arr(practice, "Users").toString());
        for (int i = 0; i < users.length(); i++) {
            users.getJSONObject(i).put("img_url", absolute(users.getJSONObject(i).optString("img_url")));
        }
        return obj("success", true, "Users", users, "GamePrizes", practice.getJSONObject("GamePrizes"));
    }

    // ---- accounts ----

    private JSONObject loginReply(Account a, String message) throws JSONException {
        return obj("success", true, "message", message, "userCoins", String.valueOf(a.coins),
                "data", obj("user_id", a.id, "first_name", a.firstName, "last_name", a.lastName,
                        "public_chat", spamReports.getOrDefault(a.id, 0) >= 5 ? 0 : version().optInt("public_chat", 1),
                        "private_chat", version().optInt("private_chat", 1)));
    }

    private JSONObject registerFacebook(Map<String, String> p) throws JSONException {
        String fbId = s(p, "fb_id");
        if (fbId.isEmpty()) {
            return fail("Facebook id missing");
        }
        Account a = find(x -> fbId.equals(x.fbId));
        if (a == null) {
            a = newAccount("facebook", p);
            a.fbId = fbId;
        } else {
            a.firstName = s(p, "first_name");
            a.lastName = s(p, "last_name");
        }
        if (!s(p, "email").isEmpty()) {
            a.email = s(p, "email");
        }
        return loginReply(a, "Welcome " + a.name());
    }

    private JSONObject registerEmail(Map<String, String> p) throws JSONException {
        String email = s(p, "email");
        if (email.isEmpty() || s(p, "password").isEmpty()) {
            return fail("Email and password are required");
        }
        if (byEmail(email) != null) {
            return fail("This email is already registered");
        }
        Account a = newAccount("email", p);
        a.email = email;
        a.password = s(p, "password");
        return ok("Registration successful. Please login.");
    }

    private JSONObject registerPhone(Map<String, String> p) throws JSONException {
        String mobile = s(p, "mobile_no");
        if (mobile.isEmpty() || s(p, "password").isEmpty()) {
            return fail("Mobile number and password are required");
        }
        Account a = byMobile(mobile);
        if (a != null && a.verified) {
            return fail("This mobile number is already registered");
        }
        if (a == null) {
            a = newAccount("mobile", p);
            a.mobile = mobile;
        } else {
            a.firstName = s(p, "first_name");
            a.lastName = s(p, "last_name");
        }
        a.password = s(p, "password");
        a.verified = false;
        a.otp = newOtp();
        return ok("An OTP has been sent to " + mobile);
    }

    private JSONObject verifyOtp(Map<String, String> p) throws JSONException {
        Account a = byMobile(s(p, "mobile_no"));
        if (a == null || a.otp == null || !a.otp.equals(s(p, "otp"))) {
            return fail("Invalid OTP");
        }
        a.verified = true;
        a.otp = null;
        return ok("Mobile number verified. Please login.");
    }

    private JSONObject resendOtp(Map<String, String> p) throws JSONException {
        Account a = byMobile(s(p, "mobile_no"));
        if (a == null || a.verified) {
            return fail("No pending sign-up for this mobile number");
        }
        a.otp = newOtp();
        return ok("A new OTP has been sent to " + a.mobile);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        boolean mobile = "mobile".equalsIgnoreCase(s(p, "user_acc_type"));
        Account a = mobile ? byMobile(s(p, "mobile_no")) : byEmail(s(p, "email"));
        if (a == null || !s(p, "password").equals(a.password)) {
            return fail("Invalid credentials");
        }
        if (!a.verified) {
            return fail("Please verify your mobile number first");
        }
        return loginReply(a, "Login successful");
    }

    private JSONObject forgotPassword(Map<String, String> p) throws JSONException {
        boolean mobile = "mobile".equalsIgnoreCase(s(p, "user_acc_type"));
        Account a = mobile ? byMobile(s(p, "mobile_no")) : byEmail(s(p, "email"));
        if (a == null) {
            return fail(mobile ? "This mobile number is not registered" : "This email is not registered");
        }
        return ok(mobile ? "Your password has been sent to " + a.mobile
                : "A password reset link has been sent to " + a.email);
    }

    private JSONObject firebaseToken(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        return a == null ? fail("User not found") : obj("success", true, "message", "", "token", token(a));
    }

    private JSONObject logout(Map<String, String> p) throws JSONException {
        return user(p.get("user_id")) == null ? fail("User not found") : ok("Logged out successfully");
    }

    // ---- coins, profile, players ----

    private JSONObject playRecords(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        return a == null ? fail("User not found")
                : obj("success", true, "message", "", "coins", a.coins, "scores", scores(a, 0));
    }

    private JSONObject coins(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        return a == null ? fail("User not found") : obj("success", true, "message", "", "coins", a.coins);
    }

    /** Accounts this user shared a game with, latest game first. */
    private JSONObject latestPlayers(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        if (a == null) {
            return fail("User not found");
        }
        Set<String> ids = new LinkedHashSet<>();
        List<Game> list = new ArrayList<>(games.values());
        Collections.reverse(list);
        for (Game g : list) {
            if (g.members.containsKey(a.id)) {
                ids.addAll(g.members.keySet());
            }
        }
        ids.remove(a.id);
        JSONArray players = new JSONArray();
        for (String id : ids) {
            Account o = accounts.get(id);
            players.put(obj("user_id", o.id, "user_name", o.name(), "UserCoins", o.coins,
                    "user_acc_type", o.type, "Scores", scores(o, 0)));
        }
        return obj("success", true, "message", "", "Participants", players);
    }

    private int videosToday(Account a) {
        int n = 0;
        for (long t : a.videos) {
            if (t >= dayStart(System.currentTimeMillis())) {
                n++;
            }
        }
        return n;
    }

    private JSONObject setCoins(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        if (a == null) {
            return fail("User not found");
        }
        int coins;
        try {
            coins = Integer.parseInt(s(p, "coins"));
        } catch (NumberFormatException e) {
            return fail("Invalid coins");
        }
        if (coins < 0) {
            return fail("Invalid coins");
        }
        String purpose = s(p, "purpose");
        long now = System.currentTimeMillis();
        boolean credit = "Credits".equalsIgnoreCase(s(p, "transaction_type"));
        if (credit && purpose.startsWith("rewardedVideo")) {
            long last = a.videos.isEmpty() ? 0 : a.videos.get(a.videos.size() - 1);
            if (videosToday(a) >= version().optInt("rewarded_video_limit")) {
                return fail("You have reached today's video limit");
            }
            if (last > 0 && now - last < version().optLong("rewarded_video_time_diff")) {
                return fail("Please wait before watching the next video");
            }
            coins = version().optInt("rewarded_video_coins");
            a.videos.add(now);
        } else if (credit && purpose.equals("fb_invite")) {
            if (a.inviteRewardDay == dayStart(now)) {
                return fail("You have already claimed today's invite reward");
            }
            a.inviteRewardDay = dayStart(now);
        } else if (credit && purpose.equals("InApp Coins")
                && s(p, "purchase_token").isEmpty() && s(p, "purchase_json").isEmpty()) {
            return fail("The purchase could not be verified");
        } else if (!credit && coins > a.coins) {
            return fail("You do not have enough coins");
        }
        a.coins += credit ? coins : -coins;
        return obj("success", true, "message", coins + (credit ? " coins added" : " coins deducted"), "coins", a.coins);
    }

    private JSONObject buyForFriend(Map<String, String> p) throws JSONException {
        Account buyer = user(p.get("buyer_id")), friend = user(p.get("user_id"));
        if (buyer == null || friend == null) {
            return fail("User not found");
        }
        if (s(p, "purchase_token").isEmpty() && s(p, "purchase_json").isEmpty()) {
            return fail("The purchase could not be verified");
        }
        int coins;
        try {
            coins = Integer.parseInt(s(p, "coins"));
        } catch (NumberFormatException e) {
            return fail("Invalid coins");
        }
        friend.coins += coins;
        return ok(coins + " coins have been sent to " + friend.name());
    }

    private JSONObject findUser(Map<String, String> p) throws JSONException {
        String mobile = s(p, "mobile_no"), email = s(p, "email");
        Account a = !mobile.isEmpty() ? byMobile(mobile)
                : !email.isEmpty() ? find(x -> email.equalsIgnoreCase(x.email)) : null;
        if (a == null || !a.verified) {
            return fail("No user found with these details");
        }
        return obj("success", true, "message", "User found", "data", new JSONArray().put(obj("user_id", a.id,
                "first_name", a.firstName, "last_name", a.lastName, "img_url", "")));
    }

    private JSONObject videoCount(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        if (a == null) {
            return fail("User not found");
        }
        long last = a.videos.isEmpty() ? 0 : a.videos.get(a.videos.size() - 1);
        return obj("success", true, "message", "", "seen_count", videosToday(a),
                "last_seen_time", last == 0 ? "" : fmt(last), "response_time", fmt(System.currentTimeMillis()));
    }

    // ---- leaderboards ----

    private JSONArray board(long since) throws JSONException {
        JSONArray list = new JSONArray();
        for (Account a : ranked(since)) {
            JSONObject sc = scores(a, since);
            if (sc.getInt("Totalwins") > 0) {
                list.put(obj("user_id", a.id, "first_name", a.firstName, "last_name", a.lastName,
                        "total_wins", String.valueOf(sc.getInt("Totalwins")),
                        "full_housie", String.valueOf(sc.getInt("HOUSEFULL")), "user_acc_type", a.type));
            }
        }
        return list;
    }

    private JSONObject publicLeaderBoard(Map<String, String> p) throws JSONException {
        if (user(p.get("user_id")) == null) {
            return fail("User not found");
        }
        long now = System.currentTimeMillis();
        return obj("success", true, "message", "", "today", board(dayStart(now)),
                "weekly", board(now - 7 * DAY_MS), "monthly", board(now - 30 * DAY_MS));
    }

    private JSONObject leaderRow(Account a, long since, String idKey, String id) throws JSONException {
        JSONObject sc = scores(a, since);
        return obj(idKey, id, "coins", a.coins, "username", a.name(), "LuckRate", sc.get("LuckRate"),
                "gamePlayed", sc.get("gamePlayed"), "Totalwins", sc.get("Totalwins"), "img_url", "", "scores", sc);
    }

    private JSONObject friendsLeaderBoard(Map<String, String> p) throws JSONException {
        String time = s(p, "time");
        long now = System.currentTimeMillis();
        long since = time.equals("Daily") ? dayStart(now) : time.equals("Weekly") ? now - 7 * DAY_MS : 0;
        JSONArray friends = new JSONArray(), top = new JSONArray();
        for (String id : s(p, "friends").split(",")) {
            String fid = id.trim();
            Account a = accounts.containsKey(fid) ? accounts.get(fid) : find(x -> fid.equals(x.fbId));
            if (a != null) {
                friends.put(leaderRow(a, since, "friend_id", fid));
            }
        }
        for (Account a : ranked(since)) {
            if (top.length() < 10) {
                top.put(leaderRow(a, since, "user_id", a.id));
            }
        }
        return obj("success", true, "message", "",
                "friends", obj("success", true, "users", friends, "message", friends.length() == 0 ? "No friends found" : ""),
                "TopUser", obj("success", true, "users", top));
    }

    // ---- private games ----

    private JSONObject create(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        if (a == null) {
            return fail("User not found");
        }
        String name = s(p, "game_name");
        if (name.isEmpty()) {
            return fail("Please enter a game name");
        }
        long at;
        try {
            at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s(p, "start_time")).getTime();
        } catch (ParseException e) {
            return fail("Invalid start time");
        }
        JSONObject v = version(), prices = prices();
        boolean sponsored = "2".equals(s(p, "pvt_game_create_type"));
        int players = 0, cost;
        if (sponsored) {
            try {
                players = Integer.parseInt(s(p, "pvt_game_players"));
            } catch (NumberFormatException e) {
                return fail("Please choose the number of players");
            }
            if (players < v.optInt("PVT_GAME_MIN_PLAYER") || players > v.optInt("PVT_GAME_MAX_PLAYER")) {
                return fail("Players must be between " + v.optInt("PVT_GAME_MIN_PLAYER") + " and "
                        + v.optInt("PVT_GAME_MAX_PLAYER"));
            }
            cost = v.optInt("PVT_GAME_CREATE_COST") + v.optInt("PVT_GAME_PLAYER_COST") * players;
        } else {
            cost = createdToday(a) > prices.optInt("GAME_CREATE_LIMIT")
                    ? prices.optInt("GAME_CREATE_EXTRA_LIMIT") : prices.optInt("GAME_CREATE_LOW_LIMIT");
        }
        if (a.coins < cost) {
            return fail("You do not have enough coins to create this game");
        }
        a.coins -= cost;
        Game g = newGame(name, at, data.getJSONObject("private_game_prizes"));
        g.hostId = a.id;
        g.createType = sponsored ? "2" : "1";
        g.maxPlayers = players;
        member(g, a.id);
        flag(g, "0");
        return obj("success", true, "message", cost + " coins have been deducted for creating " + name + ".",
                "game_id", g.id, "game_key", g.key, "game_key_url", keyUrl(g), "coins", a.coins,
                "CALENDER_TITLE", "Tambola: " + name, "CALENDER_DESC", "Join with the game key " + g.key,
                "start_time", String.valueOf(at), "end_time", String.valueOf(at + GAME_MS));
    }

    private static String status(Game g) {
        return finished(g) ? "finished" : g.startedAt > 0 ? "started" : "pending";
    }

    /** The user's private games, latest invitation or creation first. */
    private JSONObject myGames(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        if (a == null) {
            return fail("User not found");
        }
        List<Game> mine = new ArrayList<>();
        for (Game g : games.values()) {
            if (!g.isPublic && g.members.containsKey(a.id)) {
                mine.add(g);
            }
        }
        mine.sort((x, y) -> y.members.get(a.id).order - x.members.get(a.id).order);
        JSONArray list = new JSONArray();
        for (Game g : mine) {
            Member m = g.members.get(a.id);
            list.put(obj("game_id", g.id, "pvt_game_create_type", g.createType, "game_name", g.name,
                    "start_time", fmt(g.startAt), "game_key", g.key, "game_key_url", keyUrl(g),
                    "user_type", a.id.equals(g.hostId) ? "admin" : "participant",
                    "play_status", m.entries > 0 ? "1" : "0", "participant_status", m.status,
                    "game_status", status(g), "game_type", "private", "mygames", finished(g) ? "false" : "true"));
        }
        return obj("success", true, "message", "", "userCoins", a.coins,
                "response_time", fmt(System.currentTimeMillis()), "data", list);
    }

    private JSONObject gameStatus(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null || !g.members.containsKey(s(p, "user_id"))) {
            String why = g == null ? "Game not found" : "You are not part of this game";
            return fail(why).put("data", why);
        }
        JSONArray users = new JSONArray();
        for (Member m : g.members.values()) {
            Account u = accounts.get(m.userId);
            users.put(obj("UserCoins", u.coins, "user_name", u.name(), "user_id", u.id, "user_status", m.status,
                    "user_type", u.id.equals(g.hostId) ? "admin" : "participant",
                    "user_blocked", m.blocked ? "blocked" : "unblocked", "img_url", "", "user_acc_type", u.type,
                    "Scores", scores(u, 0)));
        }
        return obj("success", true, "message", "", "users_detail", users,
                "game_detail", obj("game_id", g.id, "game_name", g.name, "game_key", g.key,
                        "game_key_url", keyUrl(g), "game_time", fmt(g.startAt), "pvt_game_create_type", g.createType,
                        "response_time", fmt(System.currentTimeMillis()), "game_status", g.startedAt > 0 ? "y" : "n",
                        "game_type", g.isPublic ? "public" : "private"));
    }

    private JSONObject invite(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null || g.isPublic) {
            return fail("Game not found");
        }
        if (finished(g)) {
            return fail("This game is over");
        }
        Member inviter = g.members.get(s(p, "user_id"));
        if (inviter == null || !"1".equals(inviter.status)) {
            return fail("Only players of this game can invite");
        }
        int n = 0;
        for (String raw : s(p, "invitee_id").split(",")) {
            String id = raw.trim();
            // A Facebook friend is sent by Facebook id.
            Account a = accounts.containsKey(id) ? accounts.get(id) : find(x -> id.equals(x.fbId));
            if (a != null && !g.members.containsKey(a.id) && !full(g)) {
                member(g, a.id);
                n++;
            }
        }
        if (n == 0) {
            return fail(full(g) ? "This game is full" : "No new players to invite");
        }
        return ok(n + (n == 1 ? " player has" : " players have") + " been invited to " + g.name);
    }

    private JSONObject inviteByKey(Map<String, String> p) throws JSONException {
        Account a = user(p.get("invitee_id"));
        Game g = gameByKey(s(p, "game_key"));
        if (a == null) {
            return fail("User not found");
        }
        if (g == null || g.isPublic) {
            return fail("Invalid game key");
        }
        if (finished(g)) {
            return fail("This game is over");
        }
        Member m = g.members.get(a.id);
        if (m != null && !"2".equals(m.status)) {
            return fail(a.id.equals(g.hostId) ? "You are the organizer of this game" : "You are already invited to this game");
        }
        if (full(g)) {
            return fail("This game is full");
        }
        member(g, a.id);
        return ok("You have been added to " + g.name);
    }

    private JSONObject accept(Map<String, String> p) throws JSONException {
        Account a = user(p.get("invitee_id"));
        Game g = games.get(s(p, "game_id"));
        Member m = g == null || a == null ? null : g.members.get(a.id);
        if (m == null || a.id.equals(g.hostId)) {
            return fail("You are not invited to this game");
        }
        if (finished(g)) {
            return fail("This game is over");
        }
        if ("2".equals(s(p, "status"))) {
            m.status = "2";
            return obj("success", true, "message", "You have rejected " + g.name, "UserCoins", a.coins);
        }
        if (!"0".equals(m.status)) {
            return fail("1".equals(m.status) ? "You have already accepted this game" : "You have rejected this game");
        }
        int cost = "2".equals(g.createType) ? 0 : prices().optInt("GAME_ACCEPT_DEDCUTION");
        if (a.coins < cost) {
            return fail("You do not have enough coins to accept this game");
        }
        a.coins -= cost;
        m.status = "1";
        if (g.startedAt == 0) {
            flag(g, "0");
        }
        return obj("success", true, "message", "You have accepted " + g.name, "UserCoins", a.coins,
                "deduction", cost, "COIN_DEDUCTION_INTIMATION", cost + " coins have been deducted for joining " + g.name + ".",
                "ACCEPT_GAME_INTIMATION", "The game " + g.name + " starts at " + fmt(g.startAt) + ".",
                "CALENDER_TITLE", "Tambola: " + g.name, "start_time", String.valueOf(g.startAt),
                "end_time", String.valueOf(g.startAt + GAME_MS));
    }

    private JSONObject block(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null || !s(p, "user_id").equals(g.hostId)) {
            return fail("Only the organizer can block players");
        }
        Member m = g.members.get(s(p, "invitee_id"));
        if (m == null || m.userId.equals(g.hostId)) {
            return fail("Player not found in this game");
        }
        m.blocked = "1".equals(s(p, "status"));
        return ok(accounts.get(m.userId).name() + (m.blocked ? " has been blocked." : " has been unblocked."));
    }

    private JSONObject history(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null) {
            return fail("Game not found");
        }
        JSONArray rows = new JSONArray();
        for (Claim c : g.claims.values()) {
            Account u = accounts.get(c.userId);
            rows.put(obj("id", String.valueOf(c.id), "status", "Completed " + label(c.prize) + ".", "user", u.name(),
                    "user_id", u.id, "img_url", "", "user_acc_type", u.type));
        }
        return obj("success", true, "message", rows.length() == 0 ? "No prize was claimed in this game" : "", "data", rows);
    }

    // ---- public games ----

    private JSONObject publicGames(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        if (a == null) {
            return fail("User not found");
        }
        JSONArray list = new JSONArray();
        for (Game g : games.values()) {
            if (g.isPublic && !finished(g)) {
                list.put(obj("participant_status", g.members.containsKey(a.id) ? "joined" : "UNKNOWN",
                        "game_id", g.id, "game_name", g.name, "start_time", fmt(g.startAt),
                        "server_time", fmt(System.currentTimeMillis()), "game_key", g.key, "game_key_url", keyUrl(g),
                        "game_status", g.startedAt > 0 ? "started" : "pending",
                        "invitees_count", String.valueOf(active(g)), "joining", full(g) ? "closed" : "open",
                        "start_time_utc", (int) (g.startAt / 1000)));
            }
        }
        return obj("success", true, "message", "", "userCoins", a.coins, "games", list);
    }

    private JSONObject joinPublic(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        Game g = games.get(s(p, "game_id"));
        if (a == null || g == null || !g.isPublic) {
            return fail("Game not found").put("joining", "open");
        }
        if (g.members.containsKey(a.id)) {
            return fail("You have already joined this game").put("joining", "open");
        }
        if (finished(g) || (g.startedAt > 0 && System.currentTimeMillis() > g.startedAt + JOIN_WINDOW_MS)) {
            return fail("Joining is closed for this game").put("joining", "closed");
        }
        if (full(g)) {
            return fail("This game is full").put("joining", "closed");
        }
        if (a.coins < g.fee) {
            return fail("You do not have enough coins to join this game").put("joining", "open");
        }
        a.coins -= g.fee;
        member(g, a.id);
        if (g.startedAt == 0) {
            flag(g, "0");
        }
        return obj("success", true, "deduction", String.valueOf(g.fee),
                "message", g.fee + " coins have been deducted for joining " + g.name + ".",
                "current_coins", String.valueOf(a.coins), "CALENDER_TITLE", "Tambola: " + g.name,
                "CALENDER_DESC", "Public game " + g.name, "start_time", String.valueOf(g.startAt),
                "end_time", String.valueOf(g.startAt + GAME_MS));
    }

    // ---- live game ----

    /** A player enters a started game: the reply shared by startgame_api and refresh_invitee_api. */
    private JSONObject enter(Game g, Account a, boolean nested) throws JSONException {
        long now = System.currentTimeMillis();
        Member m = g.members.get(a.id);
        int reEntry = m.entries++;
        m.inGame = true;
        m.activity = now;
        JSONArray players = new JSONArray();
        for (Member x : g.members.values()) {
            Account u = accounts.get(x.userId);
            if ("1".equals(x.status)) {
                players.put(obj("invitee_id", u.id, "invitee_name", u.name(), "invitee_status", x.status,
                        "userCoins", String.valueOf(u.coins), "play_activity", x.inGame ? "joined" : x.entries > 0 ? "left" : "",
                        "activity_time", fmt(x.activity), "play_status", x.inGame && !x.blocked ? "1" : "0",
                        "user_acc_type", u.type, "img_url", ""));
            }
        }
        JSONObject times = obj("sequence", g.sequence.toString().replaceAll("[\\[\\] ]", ""),
                "start_time", fmt(g.startedAt), "response_time", fmt(now));
        JSONObject r = obj("success", true, "message", "", "game_id", g.id, "GameWinPrizes", g.prizes,
                "usersDetail", players, "pvt_game_create_type", g.createType,
                "game_type", g.isPublic ? "public" : "private", "reEntery", reEntry, "current_date_time", fmt(now),
                "AUTOCUT_INTIMATION", "2".equals(g.createType) ? "Autocut is free in this game."
                        : "Autocut costs " + prices().optInt("AUTOCUT") + " coins.",
                "firebase_token", token(a), "current_coins", String.valueOf(a.coins));
        if (nested) {
            return r.put("data", times);
        }
        for (String k : new String[]{"sequence", "start_time", "response_time"}) {
            r.put(k, times.get(k));
        }
        return r;
    }

    /** The host starts a private game (the request names no user; the game's host enters). */
    private JSONObject startGame(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null || g.isPublic) {
            return fail("Game not found");
        }
        if (finished(g)) {
            return fail("This game is over");
        }
        if (g.startedAt == 0) {
            long now = System.currentTimeMillis();
            if (now < g.startAt) {
                return fail("The game can be started at " + fmt(g.startAt));
            }
            g.startedAt = now;
            flag(g, "1");
        }
        return enter(g, accounts.get(g.hostId), false);
    }

    private JSONObject refreshInvitee(Map<String, String> p) throws JSONException {
        Account a = user(p.get("invitee_id"));
        Game g = games.get(s(p, "game_id"));
        Member m = g == null || a == null ? null : g.members.get(a.id);
        if (m == null || !"1".equals(m.status)) {
            return fail(g == null ? "Game not found" : g.isPublic ? "Please join this game first"
                    : "Please accept the invitation first");
        }
        if (m.blocked) {
            return fail("You are not accepted in this game by the organizer");
        }
        if (finished(g)) {
            return fail("This game is over");
        }
        if (g.startedAt == 0) {
            return fail(g.isPublic ? "The game has not started yet" : "The organizer has not started the game yet");
        }
        return enter(g, a, true);
    }

    private static Set<Integer> numbers(String text) {
        Set<Integer> set = new LinkedHashSet<>();
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            int n = Integer.parseInt(m.group());
            if (n > 0) {
                set.add(n);
            }
        }
        return set;
    }

    /**
     * First claim of a prize wins and is credited; a later one gets "<Name> already claimed <prize>". Status "3"
     * (the app's wrong claim) or claimed numbers missing from the sent ticket answer the boogie code B-101.
     */
    private JSONObject claim(Map<String, String> p) throws JSONException {
        Account a = user(p.get("user_id"));
        Game g = games.get(s(p, "game_id"));
        Member m = g == null || a == null ? null : g.members.get(a.id);
        if (m == null || !"1".equals(m.status) || m.blocked) {
            return fail("You are not a player of this game");
        }
        if (g.startedAt == 0) {
            return fail("The game has not started yet");
        }
        String[] prize = prize(s(p, "claim_name"));
        if (prize == null) {
            return fail("Unknown prize");
        }
        boolean wrong = "3".equals(s(p, "status"));
        Claim earlier = g.claims.get(prize[1]);
        if (!wrong && earlier != null) {
            return fail(accounts.get(earlier.userId).name() + " already claimed " + prize[2]);
        }
        if (finished(g)) {
            return fail("This game is over");
        }
        Set<Integer> ticket = numbers(s(p, "ticket_numbers"));
        if (wrong || !ticket.isEmpty() && !ticket.containsAll(numbers(s(p, "numbers")))) {
            return obj("success", true, "error_code", "B-101", "message", "Wrong claim of " + prize[2] + ". Your ticket is boogied.",
                    "prizeAmount", "0", "current_coins", String.valueOf(a.coins));
        }
        int amount = g.prizes.optInt(prize[1]);
        long now = System.currentTimeMillis();
        g.claims.put(prize[1], new Claim(g.claims.size() + 1, prize[1], a.id, now));
        a.coins += amount;
        if (prize[1].equals("HOUSEFULL")) {
            g.endedAt = now;
        }
        return obj("success", true, "message", "Congratulations! You won " + amount + " coins for " + prize[2] + ".",
                "prizeAmount", String.valueOf(amount), "current_coins", String.valueOf(a.coins));
    }

    private JSONObject claims(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null) {
            return fail("Game not found");
        }
        JSONObject claims = new JSONObject();
        for (String[] pz : PRIZES) {
            Claim c = g.claims.get(pz[1]);
            claims.put(pz[1], obj("claim", c == null ? "0" : "1", "username", c == null ? "" : accounts.get(c.userId).name()));
        }
        return obj("success", true, "message", "", "claims", claims);
    }

    private JSONObject endGame(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        if (g == null || g.startedAt == 0) {
            return fail(g == null ? "Game not found" : "The game has not started yet");
        }
        if (g.endedAt == 0) {
            g.endedAt = System.currentTimeMillis();
        }
        return ok("Game over");
    }

    private JSONObject quit(Map<String, String> p) throws JSONException {
        Game g = games.get(s(p, "game_id"));
        Member m = g == null ? null : g.members.get(s(p, "user_id"));
        if (m == null) {
            return fail("You are not in this game");
        }
        m.inGame = false;
        m.activity = System.currentTimeMillis();
        return ok("You have left " + g.name);
    }

    private JSONObject reportSpam(Map<String, String> p) throws JSONException {
        String id = s(p, "spam_fbid");
        if (id.isEmpty()) {
            return fail("Nothing to report");
        }
        return obj("success", true, "message", "Reported", "spam_count", spamReports.merge(id, 1, Integer::sum));
    }

    private JSONObject upload() throws JSONException {
        if (files.isEmpty() || files.get(0).length == 0) {
            return fail("No image received");
        }
        String name = (uploads.size() + 1) + ".jpg";
        uploads.put(name, files.get(0));
        return obj("success", true, "message", "", "url", url() + "/img/" + name);
    }
}
