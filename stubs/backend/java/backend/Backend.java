// Stand-in for the app's back-end (servers that can't be had here): one small server on 127.0.0.1
// ports 80 and 443 answering for all its host names. Catalogue, banners, posts and plans come from
// stubs/backend/data; users, profiles and bought plans are kept in memory. Tests call start()/stop().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the app's web API from one handler shared by a plain and a TLS listener on 127.0.0.1.
 * start() loads the JSON data files, resets the in-memory users and bought plans, and binds ports
 * 80 and 443; if any step throws, it calls stop() to undo the setup. Each request goes to serve(),
 * which answers /images/ paths with a generated PNG. Other paths go through params(), which merges
 * query and POST form values, and then reply(), which matches the exact path. reply() is
 * synchronized, so one request at a time changes the shared maps and counters, and unknown paths
 * get a 404 JSON error.
 */
public class Backend {

    static final String DIR = System.getProperty("backend.dir", "stubs/backend");
    static final String[] GOALS = {"", "Weight Loss", "Weight Gain", "Muscle building", "General Fitness"};

    static HttpServer http;
    static HttpsServer https;
    static ExecutorService threads;
    static JSONArray products, slider, posts;
    static JSONObject plans;
    /** email (lower case) -> user: uid, name, email, password, profile fields, goal (0 = none) */
    static Map<String, Map<String, String>> users;
    static int lastUid, lastPlanId;
    static Map<String, Map<String, String>> userPlans;

    public static synchronized void start() throws Exception {
        // A second start() while running returns without reloading, so users last until stop(). A
        // start() after stop() begins with no users and with uids and plan ids counting from 1
        // again.
        if (http != null) {
            return;
        }
        products = data("products.json").getJSONArray("products");
        slider = data("slider.json").getJSONArray("slider");
        posts = data("posts.json").getJSONArray("posts");
        plans = data("plans.json").getJSONObject("plans");
        users = new HashMap<String, Map<String, String>>();
        userPlans = new HashMap<String, Map<String, String>>();
        lastUid = 0;
        lastPlanId = 0;

        HttpHandler handler = new HttpHandler() {
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        };
        threads = Executors.newCachedThreadPool();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", handler);
            http.setExecutor(threads);

            // The TLS listener serves the key in backend.p12 under DIR, so HTTPS clients must
            // accept that certificate for calls to succeed.
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(new File(DIR, "backend.p12"));
            ks.load(in, "changeit".toCharArray());
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(threads);
        } catch (Exception e) {
            stop();
            throw e;
        }
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (threads != null) {
            threads.shutdown();
        }
        http = null;
        https = null;
        threads = null;
    }

    static JSONObject data(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(DIR, "data/" + name).toPath()), "UTF-8"));
    }

    static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Map<String, String> p = params(ex);
            JSONObject reply = reply(path, p);
            if (reply == null) {
                send(ex, 404, "application/json", "{\"error\":true,\"message\":\"Not found\"}".getBytes("UTF-8"));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query string and, for POST, the form body; values URL-decoded. */
    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"), p);
        }
        return p;
    }

    static void parse(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The app sends some values pre-encoded ("Fat%20Burners"): decode those once more. */
    static String twice(String s) {
        return s != null && s.matches(".*%[0-9A-Fa-f]{2}.*") ? decode(s) : s;
    }

    static synchronized JSONObject reply(String path, Map<String, String> p) throws JSONException {
        if (path.equals("/wp-api/slider.php")) {
            return new JSONObject().put("success", slider.length() > 0 ? 1 : 0).put("slider", slider);
        } else if (path.equals("/wp-api/jsonforwp.php")) {
            return new JSONObject().put("status", "ok").put("posts", posts);
        } else if (path.equals("/wp-api/products.php")) {
            return products(p);
        } else if (path.equals("/wp-api/register.php")) {
            return register(p, false);
        } else if (path.equals("/wp-api/social.php")) {
            return register(p, true);
        } else if (path.equals("/wp-api/login.php")) {
            Map<String, String> u = user(p.get("email"));
            // An account stored with an empty password is refused password login; social sign-in
            // without a password leaves an account in that state.
            if (u == null || u.get("password").isEmpty() || !u.get("password").equals(p.get("password"))) {
                return error("Invalid email or password");
            }
            u.put("device_id", str(p.get("device_id")));
            u.put("gcm_id", str(p.get("gcm_id")));
            return new JSONObject().put("error", false).put("uid", u.get("uid"));
        } else if (path.equals("/wp-api/password-update.php")) {
            Map<String, String> u = user(p.get("email"));
            if (u == null) {
                return error("No account with this email");
            }
            if (str(p.get("password")).isEmpty()) {
                return error("Password is required");
            }
            u.put("password", p.get("password"));
            return new JSONObject().put("error", false).put("message", "Password updated successfully");
        } else if (path.equals("/wp-api/profile-update.php")) {
            return profile(p);
        } else if (path.equals("/wp-api/exerciseplan.php")) {
            return plan(p, "exercise");
        } else if (path.equals("/wp-api/dietplan.php")) {
            return plan(p, "diet");
        } else if (path.equals("/wp-api/User_Plans.php")) {
            String pid = str(p.get("p_id"));
            if (find("Id", pid) == null) {
                return new JSONObject().put("success", 0).put("message", "Unknown plan");
            }
            // A plan is accepted only when some product's Id equals p_id. The whole parameter map
            // is then stored under the next sequential id.
            String id = String.valueOf(++lastPlanId);
            userPlans.put(id, p);
            return new JSONObject().put("success", 1)
                    .put("info", new JSONObject().put("p_id", pid).put("lastid", id));
        }
        return null;
    }

    static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }

    static String str(String s) {
        return s == null ? "" : s.trim();
    }

    static Map<String, String> user(String email) {
        return users.get(str(email).toLowerCase());
    }

    static JSONObject register(Map<String, String> p, boolean social) throws JSONException {
        String email = str(p.get("email"));
        if (email.isEmpty() || email.equals("null")) {
            return error("Email is required");
        }
        Map<String, String> u = user(email);
        if (u != null && !social) {
            return error("User already existed with " + email);
        }
        if (u == null) {
            if (!social && str(p.get("password")).isEmpty()) {
                return error("Password is required");
            }
            u = new HashMap<String, String>();
            u.put("uid", String.valueOf(++lastUid));
            u.put("email", email);
            u.put("password", str(p.get("password")));
            u.put("goal", "0");
            users.put(email.toLowerCase(), u);
            store(u, p);
        }
        return new JSONObject().put("error", false).put("uid", u.get("uid"));
    }

    /** Copies the profile fields of a request onto a user; goal becomes 1-4 (0 when not known). */
    static void store(Map<String, String> u, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("uid") && !e.getKey().equals("email") && !e.getKey().equals("password")
                    && !e.getKey().equals("customerId") && !e.getKey().equals("goal")) {
                u.put(e.getKey(), e.getValue());
            }
        }
        if (p.containsKey("goal")) {
            u.put("goal", String.valueOf(goal(p.get("goal"))));
        }
    }

    static int goal(String g) {
        g = str(g);
        for (int i = 1; i < GOALS.length; i++) {
            if (g.equals(String.valueOf(i)) || g.equalsIgnoreCase(GOALS[i])) {
                return i;
            }
        }
        return 0;
    }

    static JSONObject profile(Map<String, String> p) throws JSONException {
        Map<String, String> u = null;
        String id = str(p.get("customerId"));
        for (Map<String, String> each : users.values()) {
            if (!id.isEmpty() && each.get("uid").equals(id)) {
                u = each;
            }
        }
        if (u == null) {
            u = user(p.get("email"));
        }
        if (u == null) {
            return error("Unknown user");
        }
        store(u, p);
        return new JSONObject().put("error", false).put("message", "Profile updated");
    }

    static JSONObject plan(Map<String, String> p, String kind) throws JSONException {
        Map<String, String> u = user(p.get("email"));
        if (u == null || u.get("goal").equals("0")) {
            return new JSONObject().put("success", 0).put("message", "No profile for this email");
        }
        JSONObject plan = plans.getJSONObject(u.get("goal"));
        return new JSONObject().put("success", 1).put(kind, plan.getJSONArray(kind));
    }

    static JSONObject products(Map<String, String> p) throws JSONException {
        String request = str(p.get("request"));
        String category = twice(str(p.get("categoryName")));
        String brand = twice(str(p.get("brandName")));
        String[] words = twice(str(p.get("keyword"))).toLowerCase().split("[^\\p{L}\\p{N}]+");
        double from = number(p.get("priceFrom"), Double.NEGATIVE_INFINITY);
        double to = number(p.get("priceTo"), Double.POSITIVE_INFINITY);

        JSONArray found = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject c = products.getJSONObject(i);
            boolean match = false;
            if (request.equals("allProducts")) {
                match = true;
            } else if (request.equals("byCategory")) {
                for (String name : c.getString("categories").split(",")) {
                    match |= !category.isEmpty() && slug(name).equals(slug(category));
                }
            } else if (request.equals("byBrand")) {
                match = !brand.isEmpty() && slug(c.getString("brand")).equals(slug(brand));
            } else if (request.equals("searchProduct")) {
                String name = c.getString("name").toLowerCase();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        match = name.contains(w);
                        if (!match) {
                            break;
                        }
                    }
                }
            }
            double price = number(c.getString("price"), 0);
            if (match && price >= from && price <= to) {
                found.put(c);
            }
        }
        return new JSONObject().put("success", found.length() > 0 ? 1 : 0).put("products", found);
    }

    static String slug(String s) {
        return s.trim().toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-|-$", "");
    }

    static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(str(s));
        } catch (Exception e) {
            return otherwise;
        }
    }

    static JSONObject find(String key, String value) throws JSONException {
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString(key).equals(value)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** A small plain PNG whose colour follows the image's name. */
    static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low byte of the path's hash, so the same image path always gets
        // the same colour.
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
