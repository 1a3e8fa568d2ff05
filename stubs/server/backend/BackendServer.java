/*
 * BackendServer: a stand-in for the PrimeLine app's back end (the real server can't be had).
 *
 * A small HTTP server (JDK com.sun.net.httpserver + Jackson) on 127.0.0.1 that answers every
 * http://localhost:18080/api/<name> the app calls (see ../shared/API.md), from in-memory state
 * seeded from stubs/server/backend/seed.json (override with -Dbackend.seed=<path>): it logs crews
 * in with access tokens, hands out master data, keeps each crew's status and job, moves jobs
 * between the pool, the crews and their history, records positions, pushes, calls, contacts,
 * cancels and app logs, finds crews near a point, and serves RAK photos. Nothing is canned; each
 * answer is computed from that state and the request.
 *
 * Start:  javac -encoding UTF-8 -cp <jackson jars> -d /tmp/backend-classes stubs/server/backend/*.java
 *         java -cp /tmp/backend-classes:<jackson jars> backend.BackendServer [port]   (default 18080)
 * Tests:  BackendServer server = BackendServer.start(18080); ... server.reset(); ... server.stop();
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_SEED = "stubs/server/backend/seed.json";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ObjectMapper JSON = new ObjectMapper();

    // ---- State: public so tests can read and change it; reset() re-seeds all of it. ----
    // Request handling holds this object's lock, so tests that mutate while requests run should
    // synchronize on the server too.

    /** Crews by userId (= loginId); each carries its status, break reason, car and held job. */
    public final Map<String, Model.User> users = new LinkedHashMap<>();
    /** Live access tokens -> userId (one per user; a new login kills the older one). */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Every known job by "receptionNo/arrangeNo"; Arrange.status says where it is. */
    public final Map<String, Model.Arrange> arranges = new LinkedHashMap<>();
    /** Master data answered by masterdownload (cars' useDeviceId is updated by carandcontactinfomation). */
    public final List<Model.Partner> partners = new ArrayList<>();
    public final List<Model.Phone> phones = new ArrayList<>();
    public final List<Model.Car> cars = new ArrayList<>();
    public final List<Model.Tablet> tablets = new ArrayList<>();
    public final List<Model.BreakReason> breakReasons = new ArrayList<>();
    public final List<Model.ContactKbn> contactKbns = new ArrayList<>();
    /** System settings (all strings), e.g. system.get("rakApiKey"). */
    public final Map<String, String> system = new LinkedHashMap<>();
    /** The startup message; null means none (startupmessage answers 12101). */
    public Model.StartupMessage startupMessage;
    /** RAK photos: receptionNo -> base64 PNGs (without the data: prefix). */
    public final Map<String, List<String>> photos = new LinkedHashMap<>();
    /** Positions received by locationdata (oldest first); searchmembercar uses each device's last. */
    public final List<Model.Location> locations = new ArrayList<>();
    /** Rows of what was posted (field -> value, plus receivedDate and, where known, the token's userId). */
    public final List<Map<String, String>> rakLocations = new ArrayList<>();   // one row per location entry
    public final List<Map<String, String>> rakStatuses = new ArrayList<>();
    public final List<Map<String, String>> pushResults = new ArrayList<>();
    public final List<Map<String, String>> subscriptions = new ArrayList<>();
    public final List<Map<String, String>> contacts = new ArrayList<>();
    public final List<Map<String, String>> callResults = new ArrayList<>();
    public final List<Map<String, String>> cancels = new ArrayList<>();
    public final List<Map<String, String>> appLogs = new ArrayList<>();

    /** searchtemparrangement answers 11101 above this many hits (reset() restores 100). */
    public int tempSearchLimit;
    /** login answers 00001 when the password ends within this many days (reset() restores 7). */
    public int passwordWarnDays;
    /** The clock behind every stamp and comparison; reset() keeps it (fix it, then reset()). */
    public Clock clock = Clock.systemDefaultZone();
    /** Print one line per request (main turns it on). */
    public boolean verbose;

    public final int port;
    private final Path seedFile;
    private final Api api = new Api(this);
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer(int port, Path seedFile) {
        this.port = port;
        this.seedFile = seedFile;
    }

    /** Seeds the state and starts listening on 127.0.0.1:port. */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer(port, Path.of(System.getProperty("backend.seed", DEFAULT_SEED)));
        s.reset();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/api/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("backend stand-in listening on http://localhost:" + s.port + "/api/ (seed " + s.seedFile + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            Api.Reply reply;
            try {
                synchronized (this) {
                    reply = api.handle(name, ex.getRequestMethod(), ex.getRequestHeaders(), ex.getRequestURI().getRawQuery(), body);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Api.Reply(500, JSON.createObjectNode().put("message", String.valueOf(e)));
            }
            byte[] out = JSON.writeValueAsBytes(reply.body());
            if (verbose) {
                System.out.printf("%s %s -> %d %s%n", ex.getRequestMethod(), name, reply.status(), reply.body().path("responseCode").asText(""));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status(), out.length);
            ex.getResponseBody().write(out);
        }
    }

    // ---- Helpers shared with Api ----

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    String nowText() {
        return now().format(TIME);
    }

    Model.User userByToken(String token) {
        String userId = token == null ? null : tokens.get(token.trim());
        return userId == null ? null : users.get(userId);
    }

    /** The job with that receptionNo and arrangeNo (any arrangeNo when that is empty), or null. */
    Model.Arrange arrange(String receptionNo, String arrangeNo) {
        if (receptionNo == null || receptionNo.isEmpty()) {
            return null;
        }
        if (arrangeNo != null && !arrangeNo.isEmpty()) {
            return arranges.get(receptionNo + "/" + arrangeNo);
        }
        return arranges.values().stream().filter(a -> a.receptionNo.equals(receptionNo)).findFirst().orElse(null);
    }

    /** The crew currently holding the job, or null. */
    Model.User holder(Model.Arrange a) {
        return users.values().stream().filter(u -> u.holds(a)).findFirst().orElse(null);
    }

    /** The crew takes the job and is dispatched (status 2). */
    void give(Model.User u, Model.Arrange a) {
        a.status = "active";
        a.userId = u.userId;
        u.receptionNo = a.receptionNo;
        u.arrangeNo = a.arrangeNo;
        u.deviceStatusCd = "2";
        u.breakReasonCd = "";
    }

    /** The crew's job ends ("done" or "cancelled") and goes to their history; the crew waits. */
    void finish(Model.User u, Model.Arrange a, String status) {
        a.status = status;
        a.userId = u.userId;
        a.endDate = nowText();
        if ("cancelled".equals(status)) {
            a.cancelFlg = "1";
        }
        u.receptionNo = "";
        u.arrangeNo = "";
        u.deviceStatusCd = "1";
    }

    String partnerName(String partnerCd) {
        return partners.stream().filter(p -> p.partnerCd.equals(partnerCd)).map(p -> p.partnerName).findFirst().orElse("");
    }

    // ---- Seed ----

    /** Drops all state and loads it again from the seed file. */
    public synchronized void reset() {
        JsonNode seed;
        try {
            seed = JSON.readTree(seedFile.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedFile.toAbsolutePath(), e);
        }
        for (List<?> l : List.of(partners, phones, cars, tablets, breakReasons, contactKbns, locations, rakLocations,
                rakStatuses, pushResults, subscriptions, contacts, callResults, cancels, appLogs)) {
            l.clear();
        }
        tempSearchLimit = 100;
        passwordWarnDays = 7;
        users.clear();
        tokens.clear();
        arranges.clear();
        system.clear();
        photos.clear();

        JsonNode msg = seed.path("startupMessage");
        startupMessage = msg.isObject() ? JSON.convertValue(msg, Model.StartupMessage.class) : null;
        seed.path("system").fields().forEachRemaining(e -> system.put(e.getKey(), e.getValue().asText()));
        partners.addAll(list(seed.path("partners"), Model.Partner.class));
        phones.addAll(list(seed.path("phones"), Model.Phone.class));
        cars.addAll(list(seed.path("cars"), Model.Car.class));
        tablets.addAll(list(seed.path("tablets"), Model.Tablet.class));
        breakReasons.addAll(list(seed.path("breakReasons"), Model.BreakReason.class));
        contactKbns.addAll(list(seed.path("contactKbns"), Model.ContactKbn.class));

        // passwordDays: the password ends that many days from now (negative = already expired)
        for (JsonNode n : seed.path("users")) {
            ObjectNode o = n.deepCopy();
            if (o.has("passwordDays")) {
                o.put("passwordActiveEndTime", now().toLocalDate().plusDays(o.remove("passwordDays").asLong()).atTime(23, 59, 59).format(TIME));
            }
            Model.User u = JSON.convertValue(o, Model.User.class);
            users.put(u.userId, u);
        }

        JsonNode defaults = seed.path("arrangeDefaults");
        for (JsonNode n : seed.path("arranges")) {
            addArrange(defaults, (ObjectNode) n);
        }
        generateHistory(defaults, seed.path("history"));
        for (Model.Arrange a : arranges.values()) {   // a seeded active job is held by its crew
            Model.User u = users.get(a.userId);
            if ("active".equals(a.status) && u != null) {
                u.receptionNo = a.receptionNo;
                u.arrangeNo = a.arrangeNo;
            }
        }

        // minutesAgo: the position was taken that many minutes before now
        for (JsonNode n : seed.path("locations")) {
            ObjectNode o = n.deepCopy();
            if (o.has("minutesAgo")) {
                String at = now().minusMinutes(o.remove("minutesAgo").asLong()).format(TIME);
                o.put("locateDate", at).put("sendDate", at).put("receivedDate", at);
            }
            locations.add(JSON.convertValue(o, Model.Location.class));
        }

        Path dir = seedFile.toAbsolutePath().getParent();
        seed.path("photos").fields().forEachRemaining(e -> {
            List<String> images = new ArrayList<>();
            for (JsonNode file : e.getValue()) {
                try {
                    images.add(Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(file.asText()))));
                } catch (IOException ex) {
                    throw new UncheckedIOException("cannot read photo " + file.asText(), ex);
                }
            }
            photos.put(e.getKey(), images);
        });
    }

    private void addArrange(JsonNode defaults, ObjectNode fields) {
        ObjectNode o = defaults.isObject() ? ((ObjectNode) defaults).deepCopy() : JSON.createObjectNode();
        o.setAll(fields);
        Model.Arrange a = JSON.convertValue(o, Model.Arrange.class);
        arranges.put(a.key(), a);
    }

    /** The first crew's past jobs, made from a template so the seed stays small. */
    private void generateHistory(JsonNode defaults, JsonNode h) {
        if (!h.isObject()) {
            return;
        }
        LocalDateTime first = LocalDateTime.parse(h.path("firstDate").asText(), TIME);
        long firstNo = h.path("firstReceptionNo").asLong();
        List<Integer> cancelled = new ArrayList<>();
        h.path("cancelled").forEach(n -> cancelled.add(n.asInt()));
        for (int i = 0; i < h.path("count").asInt(); i++) {
            LocalDateTime at = first.plusHours((long) i * h.path("hoursApart").asInt(24));
            boolean cancel = cancelled.contains(i);
            ObjectNode o = JSON.createObjectNode()
                    .put("receptionNo", String.valueOf(firstNo + i))
                    .put("arrangeNo", h.path("arrangeNo").asText("01"))
                    .put("arrangeDate", at.format(TIME))
                    .put("endDate", at.plusMinutes(cancel ? 20 : 150).format(TIME))
                    .put("troubleContent", pick(h.path("troubleContents"), i))
                    .put("carModel", pick(h.path("carModels"), i))
                    .put("troubleLocLocation", pick(h.path("places"), i))
                    .put("vinNo", String.format("%02d-%02d", 10 + i % 90, (i * 37) % 100))
                    .put("serviceContent", cancel ? "" : h.path("serviceContent").asText())
                    .put("cancelFlg", cancel ? "1" : "0")
                    .put("status", cancel ? "cancelled" : "done")
                    .put("userId", h.path("userId").asText());
            addArrange(defaults, o);
        }
    }

    private static String pick(JsonNode values, int i) {
        return values.size() == 0 ? "" : values.get(i % values.size()).asText();
    }

    private static <T> List<T> list(JsonNode array, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Iterator<JsonNode> it = array.elements(); it.hasNext(); ) {
            out.add(JSON.convertValue(it.next(), type));
        }
        return out;
    }

    static String utf8(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
