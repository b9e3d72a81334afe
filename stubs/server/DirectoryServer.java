/*
 * Stand-in for the directory's web server (/API/api3.php) on 127.0.0.1, built on the JDK's
 * HttpsServer with a key pair that the JDK's keytool makes for 127.0.0.1 at the first start. Every
 * answer is computed from the data in directory.json: by id, category level or category, keyword,
 * where, featured, date, listing, nearness, order and page; sign-in; deal redeem (one code per
 * account and deal, given with the deal to that account) and check-in change the data it holds.
 * Run: DirectoryServer [port] (0 or none: a free one).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class DirectoryServer {
    private static final int PAGE_SIZE = 10;
    private static final Map<String, String> ORDER = Map.of("level", "level", "alphabetically", "title",
            "popular", "-views", "rating", "-rating", "lastupdated", "-updated", "startdate", "startDate",
            "enddate", "endDate", "publicationdate", "-publicationDate");

    public final JsonObject data;
    private static SSLContext sTls;
    private final HttpsServer mHttp;
    private final Random mRandom = new Random();

    public DirectoryServer(int port) throws IOException {
        try (FileReader reader = new FileReader("stubs/server/directory.json")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mHttp = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.setHttpsConfigurator(new HttpsConfigurator(tls()));
        mHttp.createContext("/API/api3.php", this::handle);
        mHttp.start();
    }

    public static void main(String[] args) throws IOException {
        DirectoryServer server = new DirectoryServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("directory stand-in on 127.0.0.1:" + server.getPort());
    }

    /** The server's key and, as trust, its certificate: a client that is to trust it uses this. */
    public static synchronized SSLContext tls() throws IOException {
        if (sTls == null) {
            try {
                File store = File.createTempFile("directory", ".p12");
                store.delete();
                char[] password = "directory".toCharArray();
                new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                        "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-keystore", store.getPath(),
                        "-storepass", "directory").inheritIO().start().waitFor();
                KeyStore keys = KeyStore.getInstance(store, password);
                store.delete();
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(keys);
                sTls = SSLContext.getInstance("TLS");
                sTls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return sTls;
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] body;
        synchronized (this) {
            body = answer(params).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> p) {
        String resource = String.valueOf(p.get("resource"));
        JsonObject account = find("account", p.get("account"));
        switch (resource) {
            case "account":
                for (JsonElement e : data.getAsJsonArray("account")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (a.get("username").getAsString().equals(p.get("username"))
                            && a.remove("password").getAsString().equals(p.get("password"))) return page(List.of(a), 1, 1);
                }
                return page(List.of(), 1, 1, false);
            case "deal_redeem": {
                JsonObject deal = find("deal", p.get("id"));
                if (account == null || deal == null) return page(List.of(), 1, 1, false);
                JsonObject redeem = redeemOf(deal, account);
                if (redeem == null) {
                    if (deal.get("remaining").getAsInt() <= 0) return page(List.of(), 1, 1, false);
                    deal.addProperty("remaining", deal.get("remaining").getAsInt() - 1);
                    redeem = new JsonObject();
                    redeem.add("deal", deal.get("id"));
                    redeem.add("account", account.get("id"));
                    redeem.addProperty("redeemCode", String.format("%08X", mRandom.nextInt()));
                    data.getAsJsonArray("deal_redeem").add(redeem);
                }
                return page(List.of(redeem), 1, 1);
            }
            case "check_in": {
                JsonObject listing = find("listing", p.get("id"));
                if (account == null || listing == null) return page(List.of(), 1, 1, false);
                JsonObject checkIn = new JsonObject();
                checkIn.add("listing", listing.get("id"));
                checkIn.add("account", account.get("id"));
                data.getAsJsonArray("check_in").add(checkIn);
                return page(List.of(checkIn), 1, 1);
            }
        }
        JsonArray table = data.getAsJsonArray(resource);
        if (table == null) return page(List.of(), 1, 1, false);
        boolean categories = resource.endsWith("_category");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject item = e.getAsJsonObject();
            if (matches(item, p, categories)) items.add(item.deepCopy());
        }
        if ("deal".equals(resource)) {
            for (JsonObject item : items) {
                JsonObject redeem = redeemOf(item, account);
                if (redeem != null) item.add("redeemCode", redeem.get("redeemCode"));
            }
        }
        if (categories) {
            for (JsonObject item : items) {
                int subs = 0;
                for (JsonElement e : table) if (number(e.getAsJsonObject(), "parent") == number(item, "id")) subs++;
                item.addProperty("totalSubs", subs);
            }
        }
        sort(items, resource, p);
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : PAGE_SIZE;
        int from = Math.min(items.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * limit);
        return page(items.subList(from, Math.min(items.size(), from + limit)), items.size(), limit);
    }

    private boolean matches(JsonObject item, Map<String, String> p, boolean categories) {
        String id = p.get("id");
        if (id != null) {
            JsonObject owner = "listing".equals(p.get("searchBy")) ? item.getAsJsonObject("listing") : item;
            if (owner == null || number(owner, "id") != Double.parseDouble(id)) return false;
        }
        String category = p.get("categoryId");
        if (categories) return number(item, "parent") == Double.parseDouble(category == null ? "0" : category);
        if (category != null && !inCategory(item, Double.parseDouble(category))) return false;
        if (!contains(item, p.get("keyword"), "title", "description")) return false;
        if (!contains(item, p.get("where"), "locationInformation")) return false;
        if ("true".equals(p.get("featured")) && !(item.has("featured") && item.get("featured").getAsBoolean())) return false;
        String date = p.get("date");
        return date == null || (text(item, "startDate").compareTo(date) <= 0 && text(item, "endDate").compareTo(date) >= 0);
    }

    private void sort(List<JsonObject> items, String resource, Map<String, String> p) {
        String order = p.get("orderBy");
        if ("distance".equals(order) || "location".equals(p.get("searchBy"))) {
            if (p.containsKey("lat")) {
                final double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lon"));
                items.sort(Comparator.comparingDouble(o -> Math.hypot(number(o, "latitude") - lat,
                        (number(o, "longitude") - lon) * Math.cos(Math.toRadians(lat)))));
            }
            return;
        }
        String field = order != null ? ORDER.get(order) : data.getAsJsonObject("order").has(resource)
                ? data.getAsJsonObject("order").get(resource).getAsString() : null;
        if (field == null) return;
        final String key = field.replace("-", "");
        Comparator<JsonObject> byField = (a, b) -> a.get(key) != null && a.get(key).getAsJsonPrimitive().isNumber()
                ? Double.compare(number(a, key), number(b, key))
                : text(a, key).compareToIgnoreCase(text(b, key));
        items.sort(field.startsWith("-") ? byField.reversed() : byField);
    }

    private JsonObject find(String table, String id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (id != null && number(e.getAsJsonObject(), "id") == Double.parseDouble(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject redeemOf(JsonObject deal, JsonObject account) {
        for (JsonElement e : data.getAsJsonArray("deal_redeem")) {
            JsonObject redeem = e.getAsJsonObject();
            if (account != null && number(redeem, "deal") == number(deal, "id")
                    && number(redeem, "account") == number(account, "id")) return redeem;
        }
        return null;
    }

    private static boolean inCategory(JsonObject item, double category) {
        if (item.has("categories")) {
            for (JsonElement c : item.getAsJsonArray("categories")) if (number(c.getAsJsonObject(), "id") == category) return true;
        }
        return false;
    }

    private static boolean contains(JsonObject item, String wanted, String... fields) {
        if (wanted == null || wanted.isEmpty()) return true;
        for (String field : fields) if (text(item, field).toLowerCase().contains(wanted.toLowerCase())) return true;
        return false;
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) ? item.get(field).getAsString() : "";
    }

    private static double number(JsonObject item, String field) {
        return item.has(field) ? item.get(field).getAsDouble() : 0;
    }

    private static JsonObject page(List<JsonObject> results, int total, int perPage) {
        return page(results, total, perPage, true);
    }

    private static JsonObject page(List<JsonObject> results, int total, int perPage, boolean success) {
        JsonObject answer = new JsonObject();
        JsonArray array = new JsonArray();
        results.forEach(array::add);
        answer.addProperty("success", success);
        answer.add("results", array);
        answer.addProperty("totalResults", total);
        answer.addProperty("resultsPerPage", perPage);
        return answer;
    }
}
