/*
 * MapService: a stand-in for the map service that cyvolia.api.oauth.client.Constant names
 * (https://test.api.its-mo.com/cgi/ and https://api.its-mo.com/cgi/; the real service can't be had).
 *
 * A small HTTPS server (JDK com.sun.net.httpserver, the self-signed certificate for both names in
 * mapservice.p12) on 127.0.0.1:443. Every request must be signed with OAuth 1.0 (HMAC-SHA1, the
 * parameters in the Authorization header) by the consumer key and secret of the app's string
 * resources (map_consumer_key, map_consumer_secret in src/main/res/values/strings.xml); net.oauth's
 * SimpleOAuthValidator checks it, and a request that fails gets 401 with its oauth_problem, which the
 * app's library reports as NOT_AUTHORIZED. It answers:
 *   /cgi/loader.cgi        the loader script (loader.js: a small map renderer and the JSONP search),
 *                          its search directory set to /cgi/jsapi/ on the host that was asked;
 *   /cgi/jsapi/route.cgi   ?from=lat,lon&to=lat,lon&callback=name: the route between the two points
 *                          (the straight line, its length in metres and its driving time in seconds
 *                          at 30 km/h) as name({...}); for the page to run.
 * The service's host names reach it through the JVM: -Djdk.net.hosts.file=stubs/server/mapservice/hosts
 * and -Djavax.net.ssl.trustStore=stubs/server/mapservice/truststore.p12 (pom.xml's surefire argLine).
 *
 * Start (from the project root, as root for port 443):
 *         java -cp target/test-classes:<net.oauth oauth jar> mapservice.MapService [port]
 * Tests:  MapService map = MapService.start(443); map.consumerSecret = "..."; map.reset(); map.stop();
 */
package mapservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthException;
import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;
import net.oauth.OAuthValidator;
import net.oauth.SimpleOAuthValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MapService {

    public static final int DEFAULT_PORT = 443;
    static final String DIR = "stubs/server/mapservice/";
    static final String STRINGS = "src/main/res/values/strings.xml";
    static final char[] PASSWORD = "mapservice".toCharArray();

    /** The consumer the signatures are checked with; reset() takes it from the string resources. */
    public volatile String consumerKey;
    public volatile String consumerSecret;

    public final int port;
    private final OAuthValidator validator = new SimpleOAuthValidator();
    private HttpsServer https;
    private ExecutorService pool;

    private MapService(int port) {
        this.port = port;
    }

    /** Takes the consumer and starts listening on 127.0.0.1:port. */
    public static MapService start(int port) {
        MapService s = new MapService(port);
        s.reset();
        try (InputStream in = Files.newInputStream(Path.of(DIR + "mapservice.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        s.pool = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "mapservice-" + port);
            t.setDaemon(true);
            return t;
        });
        s.https.setExecutor(s.pool);
        s.https.createContext("/cgi/", s::handle);
        s.https.start();
        return s;
    }

    /** The consumer key and secret of the app's string resources. */
    public void reset() {
        try {
            String strings = Files.readString(Path.of(STRINGS));
            consumerKey = string(strings, "map_consumer_key");
            consumerSecret = string(strings, "map_consumer_secret");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        MapService s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("map service stand-in listening on https://127.0.0.1:" + s.port + "/cgi/");
        Thread.currentThread().join();
    }

    private static String string(String strings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(strings);
        if (!m.find()) {
            throw new IllegalStateException(name + " missing in " + STRINGS);
        }
        return m.group(1);
    }

    // ---- HTTPS ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            int status = 200;
            String type = "text/javascript; charset=UTF-8";
            String body;
            try {
                check(ex);
                String path = ex.getRequestURI().getPath();
                if (path.equals("/cgi/loader.cgi")) {
                    body = Files.readString(Path.of(DIR + "loader.js"))
                            .replace("@SEARCHCGI_DIR@", "https://" + ex.getRequestHeaders().getFirst("Host") + "/cgi/jsapi/");
                } else if (path.equals("/cgi/jsapi/route.cgi")) {
                    body = route(query(ex.getRequestURI().getRawQuery()));
                } else {
                    status = 404;
                    body = "not found";
                }
            } catch (OAuthProblemException e) {
                status = OAuth.Problems.TO_HTTP_CODE.getOrDefault(e.getProblem(), 401);
                type = "application/x-www-form-urlencoded";
                body = OAuthProblemException.OAUTH_PROBLEM + "=" + OAuth.percentEncode(e.getProblem());
                ex.getResponseHeaders().add("WWW-Authenticate", "OAuth " + OAuthProblemException.OAUTH_PROBLEM + "=\"" + e.getProblem() + "\"");
            } catch (OAuthException | URISyntaxException e) {
                status = 401;
                body = String.valueOf(e.getMessage());
            } catch (IllegalArgumentException e) {
                status = 400;
                body = e.getMessage();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    /** The request's OAuth signature (and consumer, timestamp and version), checked with this service's consumer. */
    private void check(HttpExchange ex) throws OAuthException, IOException, URISyntaxException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        OAuthMessage message = new OAuthMessage(ex.getRequestMethod(),
                "https://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI(),
                authorization == null ? List.of() : OAuthMessage.decodeAuthorization(authorization));
        if (!consumerKey.equals(message.getConsumerKey())) {
            throw new OAuthProblemException(OAuth.Problems.CONSUMER_KEY_UNKNOWN);
        }
        message.validateMessage(new OAuthAccessor(new OAuthConsumer(null, consumerKey, consumerSecret, null)), validator);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The route from "from" to "to" as a call of the callback; status INVALID_PARAMETER when a point is not lat,lon. */
    private static String route(Map<String, String> q) {
        String callback = q.getOrDefault("callback", "");
        if (!callback.matches("[A-Za-z_$][\\w$.]*")) {
            throw new IllegalArgumentException("callback missing");
        }
        double[] from = point(q.get("from"));
        double[] to = point(q.get("to"));
        if (from == null || to == null) {
            return callback + "({\"status\":\"INVALID_PARAMETER\"});";
        }
        double metres = distanceKm(from, to) * 1000;
        return callback + String.format(Locale.ROOT,
                "({\"status\":\"OK\",\"distance\":%d,\"time\":%d,\"route\":[[%s,%s],[%s,%s]]});",
                Math.round(metres), Math.round(metres / (30000 / 3600.0)), from[0], from[1], to[0], to[1]);
    }

    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            double[] p = {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
            return parts.length == 2 && Math.abs(p[0]) <= 90 && Math.abs(p[1]) <= 180 ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance (haversine, earth radius 6371 km). */
    private static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
