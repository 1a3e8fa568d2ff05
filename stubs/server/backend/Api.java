/*
 * Answers the app's HTTP endpoint calls from the in-memory state held by BackendServer, each reply
 * being a JSON envelope of responseCode, responseMessage and responseTime. handle sends names
 * beginning with rak_ to rak, which checks the x-api-key header against the system map's rakApiKey
 * and answers errors with HTTP 403, 404, 405 or 400. Every other call reads the query and body as
 * URL-encoded forms, with body values replacing query values of the same key, and an unknown name
 * gives 404. login, startupmessage and putapplog need no token; every other known endpoint looks
 * up the Authorization header with userByToken and answers 90001 under HTTP 200 when no user
 * matches. login issues a new 48-hex-character token and drops the user's earlier ones, so token
 * calls only work after it. Jobs move between pool, held, done and cancelled through the server's
 * give and finish, and posted requests are stored as rows stamped with receivedDate.
 */
package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import static backend.BackendServer.JSON;

/** The endpoints: each computes its answer from the server's state and the request. */
final class Api {

    record Reply(int status, JsonNode body) {
    }

    private static final Map<String, String> MESSAGES = Map.ofEntries(
            Map.entry("00000", "正常に終了しました。"),
            Map.entry("00001", "パスワードの有効期限が迫っています。"),
            Map.entry("90001", "認証トークンが無効です。"),
            Map.entry("90002", "パラメータが不正です。"),
            Map.entry("10101", "ログインIDまたはパスワードが違います。"),
            Map.entry("10102", "アカウントがロックされています。"),
            Map.entry("10103", "パスワードの有効期限が切れています。"),
            Map.entry("10301", "マスタデータがありません。"),
            Map.entry("10401", "車両情報を登録できません。"),
            Map.entry("10602", "手配情報を更新できません。"),
            Map.entry("10802", "他の手配に対応中です。"),
            Map.entry("10804", "この手配は受けられません。"),
            Map.entry("10805", "他の隊員が手配を取得済みです。"),
            Map.entry("10903", "対応中の手配ではありません。"),
            Map.entry("10904", "手配データがありません。"),
            Map.entry("11001", "他の手配に対応中です。"),
            Map.entry("11002", "手配を更新できません。"),
            Map.entry("11101", "検索結果が多すぎます。"),
            Map.entry("11401", "手配データがありません。"),
            Map.entry("11601", "手配データがありません。"),
            Map.entry("11602", "連絡区分が不正です。"),
            Map.entry("11701", "手配データがありません。"),
            Map.entry("12101", "起動メッセージはありません。"));
    private static final Map<String, String> STATUS_NAMES =
            Map.of("1", "待機", "2", "出動", "3", "作業中", "4", "搬送中", "5", "休憩");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ObjectMapper LENIENT = JSON.copy().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final BackendServer s;
    /** Endpoints that need a live token in Authorization. */
    private final Map<String, BiFunction<Model.User, Map<String, String>, ObjectNode>> withToken;

    Api(BackendServer s) {
        this.s = s;
        withToken = Map.ofEntries(
                Map.entry("masterdownload", this::masterDownload),
                Map.entry("carandcontactinfomation", this::carAndContact),
                Map.entry("logout", this::logout),
                Map.entry("memberstatusinfomation", this::memberStatus),
                Map.entry("accidentinfomation", this::accidentInfo),
                Map.entry("callresult", this::callResult),
                Map.entry("puttemparrangement", this::putTempArrangement),
                Map.entry("searchtemparrangement", this::searchTempArrangement),
                Map.entry("gettemparrange", this::getTempArrange),
                Map.entry("searchhistoryarrangement", this::searchHistory),
                Map.entry("subscription", this::subscription),
                Map.entry("putpushresult", this::putPushResult),
                Map.entry("cancel", this::cancel),
                Map.entry("locationdata", this::locationData),
                Map.entry("searchmembercar", this::searchMemberCar),
                Map.entry("putcontact", this::putContact));
    }

    Reply handle(String name, String method, Headers headers, String query, byte[] body) {
        if (name.startsWith("rak_")) {
            return rak(name, method, headers, query, body);
        }
        Map<String, String> f = form(query);
        f.putAll(form(BackendServer.utf8(body)));
        return switch (name) {
            case "login" -> ok(login(f));
            case "startupmessage" -> ok(startupMessage(f));
            case "putapplog" -> ok(putAppLog(f));
            default -> {
                var call = withToken.get(name);
                if (call == null) {
                    yield new Reply(404, env("90002", "unknown endpoint " + name));
                }
                Model.User u = s.userByToken(headers.getFirst("Authorization"));
                yield ok(u == null ? env("90001") : call.apply(u, f));
            }
        };
    }

    // ---- Session and master data ----

    /** Checks the password, issues a fresh token (the user's older one dies) and answers the user's state. */
    private ObjectNode login(Map<String, String> f) {
        Model.User u = s.users.get(f.getOrDefault("loginId", ""));
        if (u == null) {
            return env("10101");
        }
        if (u.locked) {   // a locked account says so whatever the password
            return env("10102");
        }
        if (!u.password.equals(f.getOrDefault("password", ""))) {
            return env("10101");
        }
        LocalDateTime end = time(u.passwordActiveEndTime);
        if (end != null && end.isBefore(s.now())) {
            return env("10103");
        }
        boolean warn = end != null && end.isBefore(s.now().plusDays(s.passwordWarnDays));
        s.tokens.values().removeIf(u.userId::equals);
        String token = HexFormat.of().formatHex(bytes(24));
        s.tokens.put(token, u.userId);
        u.deviceId = f.getOrDefault("deviceId", "");
        u.registerKey = f.getOrDefault("registerKey", "");
        u.versionName = f.getOrDefault("versionName", "");
        u.lastLoginDate = s.nowText();

        ObjectNode all = JSON.valueToTree(u);
        ObjectNode user = JSON.createObjectNode();
        for (String k : List.of("userId", "deviceId", "userName", "partnerCd", "collectingPartnerCd", "carCd", "mobileTel",
                "notificationDeviceId", "deviceStatusCd", "receptionNo", "arrangeNo", "carPartnerCd", "telPartnerCd",
                "passwordActiveEndTime", "breakReasonCd")) {
            user.set(k, all.get(k));
        }
        user.put("arrangeActiveFlg", u.holdsJob() ? "1" : "0");
        ObjectNode r = warn ? env("00001", "パスワードの有効期限は " + u.passwordActiveEndTime + " までです。") : env("00000");
        r.put("accessToken", token);
        r.set("user", user);
        return r;
    }

    private ObjectNode startupMessage(Map<String, String> f) {
        Model.StartupMessage m = s.startupMessage;
        String os = f.getOrDefault("osType", "");
        if (m == null || (!os.isEmpty() && !os.equals(m.osType))) {
            return env("12101");
        }
        ObjectNode r = env("00000");
        r.putObject("data").set("startupMessage", JSON.valueToTree(m));
        return r;
    }

    /** Stores the posted app log row (no token). */
    private ObjectNode putAppLog(Map<String, String> f) {
        s.appLogs.add(row(null, f));
        return env("00000");
    }

    private ObjectNode logout(Model.User u, Map<String, String> f) {
        s.tokens.values().removeIf(u.userId::equals);
        return env("00000");
    }

    /** The master data around the user's partner and collecting partner. */
    private ObjectNode masterDownload(Model.User u, Map<String, String> f) {
        if (s.system.isEmpty() || s.partners.isEmpty()) {
            return env("10301");
        }
        Set<String> own = new HashSet<>(List.of(u.partnerCd, u.collectingPartnerCd));
        ObjectNode r = env("00000");
        ObjectNode d = r.putObject("data");
        d.set("partnerList", JSON.valueToTree(s.partners.stream()
                .filter(p -> own.contains(p.partnerCd) || p.collectingPartnerCd.equals(u.collectingPartnerCd)).toList()));
        d.set("partnerTelList", JSON.valueToTree(s.phones.stream().filter(p -> own.contains(p.partnerCd)).toList()));
        d.set("partnerCarList", JSON.valueToTree(s.cars.stream().filter(c -> own.contains(c.partnerCd)).toList()));
        d.set("tabletList", JSON.valueToTree(s.tablets.stream()
                .filter(t -> t.partnerCd.equals(u.partnerCd) && t.collectingPartnerCd.equals(u.collectingPartnerCd)).toList()));
        d.set("system", JSON.valueToTree(s.system));
        d.set("breakReasonList", JSON.valueToTree(s.breakReasons));
        d.set("contactKbnList", JSON.valueToTree(s.contactKbns));
        return r;
    }

    /** The crew's car, phone and notification tablet; the car is now used by this device. */
    private ObjectNode carAndContact(Model.User u, Map<String, String> f) {
        String carCd = f.getOrDefault("carCd", "");
        String carPartnerCd = f.getOrDefault("carPartnerCd", "");
        String device = f.getOrDefault("deviceId", "").isEmpty() ? u.deviceId : f.get("deviceId");
        Model.Car car = s.cars.stream()
                .filter(c -> c.carCd.equals(carCd) && (carPartnerCd.isEmpty() || c.partnerCd.equals(carPartnerCd)))
                .findFirst().orElse(null);
        if (!carCd.isEmpty() && car == null) {
            return env("10401");
        }
        s.cars.stream().filter(c -> c.useDeviceId.equals(device)).forEach(c -> c.useDeviceId = "");
        if (car != null) {
            car.useDeviceId = device;
        }
        u.carCd = carCd;
        u.carPartnerCd = car != null ? car.partnerCd : carPartnerCd;
        u.mobileTel = f.getOrDefault("mobileTel", "");
        u.notificationDeviceId = f.getOrDefault("pushDeviceId", "");
        u.telPartnerCd = f.getOrDefault("telPartnerCd", "");
        return env("00000");
    }

    // ---- Status and jobs ----

    /** Records status and break reason; endFlg=1 with status 1 closes the crew's job. */
    private ObjectNode memberStatus(Model.User u, Map<String, String> f) {
        String status = f.getOrDefault("deviceStatusCd", "");
        if (!STATUS_NAMES.containsKey(status)) {
            return env("90002");
        }
        if ("1".equals(f.get("endFlg")) && "1".equals(status)) {
            String rno = f.getOrDefault("receptionNo", "");
            Model.Arrange a = rno.isEmpty() ? s.arrange(u.receptionNo, u.arrangeNo) : posted(f);
            boolean closedBefore = a != null && u.userId.equals(a.userId) && Set.of("done", "cancelled").contains(a.status);
            if (a != null && u.holds(a)) {
                s.finish(u, a, "done");
            } else if (!rno.isEmpty() && !closedBefore) {
                return env("10602");
            }
        }
        u.deviceStatusCd = status;
        u.breakReasonCd = f.getOrDefault("breakReasonCd", "");
        return env("00000");
    }

    private ObjectNode accidentInfo(Model.User u, Map<String, String> f) {
        Model.Arrange a = posted(f);
        return a == null ? env("90002", "手配データがありません。") : withArrange(env("00000"), a);
    }

    /** The crew's job goes back to the pool. */
    private ObjectNode putTempArrangement(Model.User u, Map<String, String> f) {
        Model.Arrange a = posted(f);
        if (a == null || !u.holds(a)) {
            return env("11002");
        }
        a.status = "pool";
        a.userId = "";
        u.receptionNo = "";
        u.arrangeNo = "";
        u.deviceStatusCd = "1";
        return env("00000");
    }

    /** The crew takes a pooled job (status 2). */
    private ObjectNode getTempArrange(Model.User u, Map<String, String> f) {
        Model.Arrange a = posted(f);
        if (a == null || !"pool".equals(a.status) || s.holder(a) != null) {
            return env("11002");
        }
        if (u.holdsJob()) {
            return env("11001");
        }
        s.give(u, a);
        return withArrange(env("00000"), a);
    }

    /** The answer to a push: 1/2 take the offered job, 3 refresh, 4 cancel it for the crew. */
    private ObjectNode subscription(Model.User u, Map<String, String> f) {
        Model.Arrange a = posted(f);
        String mode = f.getOrDefault("mode", "");
        if (a == null) {
            return env("10804");
        }
        Model.User holder = s.holder(a);
        switch (mode) {
            case "1", "2" -> {
                if (!u.holds(a)) {
                    if (holder != null || !Set.of("pool", "offered").contains(a.status)) {
                        return env("2".equals(mode) && holder != null ? "10805" : "10804");
                    }
                    if (u.holdsJob()) {
                        return env("10802");
                    }
                    s.give(u, a);
                }
            }
            case "3" -> {
            }
            case "4" -> {
                if (holder != null && holder != u) {
                    return env("10804");
                }
                if (u.holds(a)) {
                    s.finish(u, a, "cancelled");
                }
            }
            default -> {
                return env("90002");
            }
        }
        s.subscriptions.add(row(u, f));
        return withArrange(env("00000"), a);
    }

    /** Records the cancel and drops the crew's job into their history as cancelled. */
    private ObjectNode cancel(Model.User u, Map<String, String> f) {
        Model.Arrange a = posted(f);
        if (a == null) {
            return env("10904");
        }
        if (!u.holds(a)) {
            return env("10903");
        }
        s.cancels.add(row(u, f));
        s.finish(u, a, "cancelled");
        return env("00000");
    }

    private ObjectNode callResult(Model.User u, Map<String, String> f) {
        Model.Arrange a = posted(f);
        if (a == null) {
            return env("11401");
        }
        if (!Set.of("1", "2").contains(f.getOrDefault("telephoneCall", ""))) {
            return env("90002");
        }
        s.callResults.add(row(u, f));
        if ("1".equals(f.get("telephoneCall"))) {
            a.phoneCallDate = s.nowText();
        }
        return env("00000");
    }

    private ObjectNode putPushResult(Model.User u, Map<String, String> f) {
        if (posted(f) == null) {
            return env("11701");
        }
        s.pushResults.add(row(u, f));
        return env("00000");
    }

    private ObjectNode putContact(Model.User u, Map<String, String> f) {
        if (posted(f) == null) {
            return env("11601");
        }
        String kbn = f.getOrDefault("contactKbnCd", "");
        if (s.contactKbns.stream().noneMatch(k -> k.contactKbnCd.equals(kbn))) {
            return env("11602");
        }
        s.contacts.add(row(u, f));
        return env("00000");
    }

    // ---- Searches ----

    /** The pool, filtered by partner or collecting partner, date range and car number. */
    private ObjectNode searchTempArrangement(Model.User u, Map<String, String> f) {
        String pc = f.getOrDefault("partnerCd", "");
        String cpc = f.getOrDefault("collectingPartnerCd", "");
        LocalDate from = day(f.get("from"));
        LocalDate to = day(f.get("to"));
        String vin = f.getOrDefault("vinNo", "").replace("-", "").trim();
        List<Model.Arrange> hits = s.arranges.values().stream()
                .filter(a -> "pool".equals(a.status) && s.holder(a) == null)
                .filter(a -> partnerMatch(pc, cpc, a.partnerCd, a.collectingPartnerCd))
                .filter(a -> {
                    LocalDate d = day(a.arrangeDate);
                    return (from == null || d != null && !d.isBefore(from)) && (to == null || d != null && !d.isAfter(to));
                })
                .filter(a -> vin.isEmpty() || a.vinNo.replace("-", "").contains(vin))
                .sorted(Comparator.comparing((Model.Arrange a) -> a.arrangeDate).reversed())
                .toList();
        if (hits.size() > s.tempSearchLimit) {
            return env("11101");
        }
        return paged(f, hits, "arrangeList", a -> pick(a, "receptionNo", "arrangeNo", "arrangeDate", "vinTransport",
                "vinClassNo", "vinHiragana", "vinNo").put("partnerName", s.partnerName(a.partnerCd)));
    }

    /** The crew's finished and cancelled jobs, newest first. */
    private ObjectNode searchHistory(Model.User u, Map<String, String> f) {
        List<Model.Arrange> hits = s.arranges.values().stream()
                .filter(a -> u.userId.equals(a.userId) && Set.of("done", "cancelled").contains(a.status))
                .sorted(Comparator.comparing((Model.Arrange a) -> a.endDate).thenComparing(a -> a.arrangeDate).reversed())
                .toList();
        return paged(f, hits, "arrangeList",
                a -> pick(a, "receptionNo", "arrangeNo", "arrangeDate", "carModel", "troubleContent", "cancelFlg"));
    }

    private ObjectNode locationData(Model.User u, Map<String, String> f) {
        if (number(f.get("latitude")) == null || number(f.get("longitude")) == null) {
            return env("90002");
        }
        Model.Location l = LENIENT.convertValue(row(u, f), Model.Location.class);
        if (l.deviceId.isEmpty()) {
            l.deviceId = u.deviceId;
        }
        s.locations.add(l);
        return env("00000");
    }

    /** Crews (each other device's last position) within radius km of the point, nearest first. */
    private ObjectNode searchMemberCar(Model.User u, Map<String, String> f) {
        Double lat = number(f.get("latitude"));
        Double lon = number(f.get("longitude"));
        Double radius = number(f.getOrDefault("radius", "15"));
        if (lat == null || lon == null || radius == null) {
            return env("90002");
        }
        String self = f.getOrDefault("deviceId", "").isEmpty() ? u.deviceId : f.get("deviceId");
        String pc = f.getOrDefault("partnerCd", "");
        String cpc = f.getOrDefault("collectingPartnerCd", "");
        Map<String, Model.Location> last = new LinkedHashMap<>();
        s.locations.forEach(l -> last.put(l.deviceId, l));
        List<ObjectNode> hits = new ArrayList<>();
        for (Model.Location l : last.values()) {
            Model.User c = s.users.get(l.userId);
            Double clat = number(l.latitude);
            Double clon = number(l.longitude);
            if (l.deviceId.equals(self) || c == null || clat == null || clon == null) {
                continue;
            }
            if (!partnerMatch(pc, cpc, c.partnerCd, c.collectingPartnerCd)) {
                continue;
            }
            double km = distanceKm(lat, lon, clat, clon);
            if (km <= radius) {
                hits.add(device(l, c, km));
            }
        }
        hits.sort(Comparator.comparingDouble(n -> n.get("distance").asDouble()));
        return paged(f, hits, "deviceList", n -> n);
    }

    private ObjectNode device(Model.Location l, Model.User c, double km) {
        Model.Car car = s.cars.stream()
                .filter(x -> x.carCd.equals(c.carCd) && (c.carPartnerCd.isEmpty() || x.partnerCd.equals(c.carPartnerCd)))
                .findFirst().orElse(new Model.Car());
        LocalDateTime at = time(l.locateDate);
        return JSON.createObjectNode()
                .put("deviceId", l.deviceId).put("userId", c.userId).put("userName", c.userName).put("mobileTel", c.mobileTel)
                .put("carCd", c.carCd).put("carName", car.carName).put("carTypeCd", car.carTypeCd).put("carTypeName", car.carTypeName)
                .put("deviceStatusCd", c.deviceStatusCd).put("deviceStatusName", STATUS_NAMES.getOrDefault(c.deviceStatusCd, ""))
                .put("elapsedTime", at == null ? "" : String.valueOf(Math.max(0, Duration.between(at, s.now()).toMinutes())))
                .put("latitude", l.latitude).put("longitude", l.longitude)
                .put("distance", String.format(Locale.ROOT, "%.2f", km)).put("locateDate", l.locateDate).put("lastLoginDate", c.lastLoginDate)
                .put("partnerCd", c.partnerCd).put("partnerName", s.partnerName(c.partnerCd))
                .put("collectingPartnerCd", c.collectingPartnerCd).put("collectingPartnerName", s.partnerName(c.collectingPartnerCd));
    }

    // ---- RAK (x-api-key instead of a token; non-200 when the key is wrong) ----

    private Reply rak(String name, String method, Headers headers, String query, byte[] body) {
        String key = headers.getFirst("x-api-key");
        if (key == null || !key.equals(s.system.get("rakApiKey"))) {
            return new Reply(403, JSON.createObjectNode().put("message", "Forbidden"));
        }
        boolean get = "GET".equalsIgnoreCase(method);
        if (name.equals("rak_image")) {
            if (!get) {
                return new Reply(405, JSON.createObjectNode().put("message", "Method Not Allowed"));
            }
            ObjectNode r = env("00000");
            ArrayNode ret = r.putArray("ret");
            s.photos.getOrDefault(form(query).getOrDefault("receptionNo", ""), List.of())
                    .forEach(p -> ret.addObject().put("image", "data:image/png;base64," + p));
            return ok(r);
        }
        if (get || !Set.of("rak_status", "rak_location").contains(name)) {
            return new Reply(get ? 405 : 404, JSON.createObjectNode().put("message", "Not Found"));
        }
        JsonNode json;
        try {
            json = JSON.readTree(body);
        } catch (IOException e) {
            json = null;
        }
        if (json == null || !json.isObject()) {
            return new Reply(400, JSON.createObjectNode().put("message", "Bad Request"));
        }
        if (name.equals("rak_status")) {
            s.rakStatuses.add(row(null, texts(json)));
        } else {
            for (JsonNode loc : json.path("location")) {
                Map<String, String> f = texts(loc);
                f.put("receptionNo", json.path("receptionNo").asText(""));
                f.put("sendDate", json.path("sendDate").asText(""));
                s.rakLocations.add(row(null, f));
            }
        }
        return ok(env("00000"));
    }

    // ---- Helpers ----

    private static Reply ok(JsonNode body) {
        return new Reply(200, body);
    }

    private ObjectNode env(String code) {
        return env(code, MESSAGES.getOrDefault(code, "エラーが発生しました。"));
    }

    private ObjectNode env(String code, String message) {
        return JSON.createObjectNode().put("responseCode", code).put("responseMessage", message).put("responseTime", s.nowText());
    }

    private ObjectNode withArrange(ObjectNode r, Model.Arrange a) {
        ObjectNode arrange = JSON.valueToTree(a);
        arrange.remove(Model.Arrange.INTERNAL);
        r.putObject("data").set("arrange", arrange);
        return r;
    }

    private static ObjectNode pick(Model.Arrange a, String... fields) {
        ObjectNode all = JSON.valueToTree(a);
        return all.retain(fields);
    }

    /** data{total (pages), page, count (all hits), list (this page's rows)}; page is 1-based. */
    private <T> ObjectNode paged(Map<String, String> f, List<T> hits, String listName, Function<T, JsonNode> view) {
        int rows = positive(f.get("rows"), 30);
        int page = positive(f.get("page"), 1);
        ObjectNode r = env("00000");
        ObjectNode d = r.putObject("data");
        d.put("total", (hits.size() + rows - 1) / rows).put("page", page).put("count", hits.size());
        ArrayNode list = d.putArray(listName);
        for (int i = (page - 1) * rows; i < Math.min(hits.size(), page * rows); i++) {
            list.add(view.apply(hits.get(i)));
        }
        return r;
    }

    /** No partner asked for, or the partner or the collecting partner asked for matches. */
    private static boolean partnerMatch(String pc, String cpc, String partnerCd, String collectingPartnerCd) {
        return pc.isEmpty() && cpc.isEmpty() || !pc.isEmpty() && pc.equals(partnerCd) || !cpc.isEmpty() && cpc.equals(collectingPartnerCd);
    }

    /** The job named by the posted receptionNo and arrangeNo. */
    private Model.Arrange posted(Map<String, String> f) {
        return s.arrange(f.get("receptionNo"), f.get("arrangeNo"));
    }

    /** What was posted, stamped with the receiving time and (when known) the token's user. */
    private Map<String, String> row(Model.User u, Map<String, String> f) {
        Map<String, String> row = new LinkedHashMap<>(f);
        if (u != null) {
            row.put("userId", u.userId);
        }
        row.put("receivedDate", s.nowText());
        return row;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> f = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return f;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    private static Map<String, String> texts(JsonNode o) {
        Map<String, String> f = new LinkedHashMap<>();
        o.fields().forEachRemaining(e -> f.put(e.getKey(), e.getValue().isValueNode() ? e.getValue().asText() : e.getValue().toString()));
        return f;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int positive(String text, int fallback) {
        Double n = number(text);
        return n == null || n < 1 ? fallback : n.intValue();
    }

    /** yyyy-MM-dd HH:mm:ss, or null. */
    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), BackendServer.TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The date part of yyyy/MM/dd or yyyy-MM-dd (time ignored), or null when blank or unreadable. */
    private static LocalDate day(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        String[] p = text.trim().split("[-/ T]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }
}
