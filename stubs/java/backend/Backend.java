// Stand-in for the product's servers: REST API, sign-in, client configuration, the Firestore
// documents behind the Firestore stand-in (/fs/), S3, Cognito identity and forward and reverse geocoding.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class Backend {
    private final HttpServer server;
    private final Store store;

    private Backend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50), new Store(Store.defaultSeed()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) {
        Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Backend listening on " + b.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    private static final class Reply extends RuntimeException {
        final int code;
        final Object body;

        Reply(int code, String message) {
            super(message, null, false, false);
            this.code = code;
            this.body = Collections.singletonMap("message", message);
        }
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
            byte[] raw = readAll(x);
            String target = x.getRequestHeaders().getFirst("X-Amz-Target");
            if ("POST".equals(method) && target != null && target.startsWith("AWSCognitoIdentityService.")) cognito(x, target);
            else if (path.startsWith("/fs/")) send(x, 200, absolute(firestore(path.substring(4), Store.map(Store.parse(new String(raw, StandardCharsets.UTF_8)))), base(x.getRequestHeaders())));
            else if (path.startsWith("/api/")) send(x, 200, absolute(api(x, method, path, Store.map(Store.parse(new String(raw, StandardCharsets.UTF_8)))), base(x.getRequestHeaders())));
            else if (path.equals("/maps/api/geocode/json")) send(x, 200, query(x).containsKey("address") ? search(query(x).get("address")) : geocode(query(x).getOrDefault("latlng", "")));
            else s3(x, method, path, raw);
        } catch (Reply r) {
            send(x, r.code, r.body);
        } catch (com.google.gson.JsonParseException e) {
            send(x, 400, Collections.singletonMap("message", "Invalid JSON body"));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, Collections.singletonMap("message", String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    // ---- REST API

    @SuppressWarnings("unchecked")
    private Object api(HttpExchange x, String method, String path, Map<String, Object> body) {
        Headers h = x.getRequestHeaders();
        String route = method + " " + path;
        switch (route) {
            case "POST /api/auth/login":
            case "POST /api/auth/resend":
                store.issueOtp(email(body));
                return Collections.singletonMap("message", "code sent");
            case "POST /api/auth/verify":
                Map<String, Object> u = store.verify(email(body), body.get("otp") == null ? null : String.valueOf(body.get("otp")));
                if (u == null) throw new Reply(401, "Invalid code");
                return userJson(u);
            case "POST /api/auth/profile": {
                Map<String, Object> me = me(h);
                for (String k : Arrays.asList("firstName", "lastName", "phoneNumber")) if (body.get(k) != null) me.put(k, String.valueOf(body.get(k)).trim());
                return userJson(me);
            }
            case "GET /api/auth/approval": {
                Map<String, Object> me = me(h);
                long asks = me.get("approvalAsks") instanceof Number ? ((Number) me.get("approvalAsks")).longValue() + 1 : 1;
                me.put("approvalAsks", asks);
                if (asks >= 2) me.put("adminApprovalStatus", true);
                return Collections.singletonMap("approved", Boolean.TRUE.equals(me.get("adminApprovalStatus")));
            }
            case "POST /api/auth/terms":
                me(h).put("termsAccepted", true);
                return Collections.singletonMap("termsAccepted", true);
            case "GET /api/client/config":
                return config(h, query(x).getOrDefault("language", "en"));
            case "POST /api/reports/filter": {
                List<Map<String, Object>> rows = Filter.apply(store.reports(account(h)), body, store, account(h));
                if (Boolean.TRUE.equals(body.get("reportsCount"))) return Collections.singletonMap("res", rows.size());
                rows.forEach(r -> r.putIfAbsent("treeAddress", r.get("address")));
                return Collections.singletonMap("res", rows);
            }
            case "POST /api/trees/filter":
                return Collections.singletonMap("trees", Filter.apply(store.trees(account(h)), body, store, account(h)));
            case "POST /api/trees/status":
                return treeStatus(account(h), body);
        }
        if (method.equals("GET") && path.startsWith("/api/reports/")) {
            String id = path.substring("/api/reports/".length());
            for (Map<String, Object> r : store.reports(account(h)))
                if (id.equals(r.get("_id"))) {
                    Map<String, Object> res = Store.map(Store.copy(r));
                    Map<String, Object> tree = store.tree(account(h), r.get("treeId"));
                    if (tree != null) res.put("treeDetails", Store.copy(tree));
                    return Collections.singletonMap("res", res);
                }
            throw new Reply(404, "Report not found");
        }
        String[] p = path.split("/", 5);
        if (p.length == 5 && Arrays.asList("v2", "env", "tenant").contains(p[2])) return list(account(h), method, p[2], p[3], p[4], body);
        if (p.length == 4 && p[3].equals("users") && Arrays.asList("v2", "env", "tenant").contains(p[2])) return list(account(h), method, p[2], "users", "", body);
        throw new Reply(404, "Not found: " + route);
    }

    /** Filter value lists: users (POST), distinct/<field> and locations/<key> computed from the account's trees and reports. */
    @SuppressWarnings("unchecked")
    private Object list(String account, String method, String version, String kind, String field, Map<String, Object> body) {
        if (kind.equals("users") && method.equals("POST")) {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> u : store.users(account)) {
                boolean app = !(body.get("application") instanceof List) || ((List<Object>) body.get("application")).stream().anyMatch(a -> Filter.any(a, u.get("application") instanceof List ? ((List<Object>) u.get("application")).toArray() : new Object[0]));
                boolean role = !(body.get("roleIds") instanceof List) || ((List<Object>) body.get("roleIds")).stream().anyMatch(a -> Filter.any(a, u.get("roleIds") instanceof List ? ((List<Object>) u.get("roleIds")).toArray() : new Object[0]));
                if (!app || !role) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("email", u.get("emailAddress"));
                row.put("name", (u.get("firstName") + " " + u.get("lastName")).trim());
                res.add(row);
            }
            return Collections.singletonMap("res", res);
        }
        List<Map<String, Object>> docs = new ArrayList<>(store.trees(account));
        docs.addAll(store.reports(account));
        TreeSet<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Map<String, Object> d : docs) {
            Object v = Store.at(d, field) != null ? Store.at(d, field) : Store.at(d, "address." + field);
            if (v instanceof Map) v = ((Map<String, Object>) v).get("displayName");
            if (v != null && !String.valueOf(v).isEmpty()) values.add(String.valueOf(v));
        }
        if (kind.equals("distinct"))
            return Collections.singletonMap("messageObj", Collections.singletonList(Collections.singletonMap("uniqueData", new ArrayList<>(values))));
        if (kind.equals("locations"))
            return Collections.singletonMap(version.equals("tenant") ? "Locations" : "res", values.stream().map(v -> Collections.singletonMap(field, v)).collect(Collectors.toList()));
        throw new Reply(404, "Unknown list " + kind);
    }

    @SuppressWarnings("unchecked")
    private Object treeStatus(String account, Map<String, Object> body) {
        String status = String.valueOf(body.get("status"));
        if (!status.equals("Deleted") && !status.equals("Removed")) throw new Reply(400, "Unknown status " + status);
        synchronized (store) {
            Map<String, Object> tree = store.tree(account, body.get("treeId"));
            if (tree == null) throw new Reply(404, "Tree not found");
            if (!"Active".equals(tree.get("status"))) throw new Reply(409, "Tree is already " + tree.get("status"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("comments", body.getOrDefault("comments", ""));
            info.put("images", body.get("images") instanceof List ? body.get("images") : new ArrayList<>());
            info.put(status.equals("Deleted") ? "deletedDate" : "removedDate", body.get(status.equals("Deleted") ? "deletedDate" : "removedDate"));
            info.put("submittedBy", body.get("submittedBy"));
            tree.put(status.equals("Deleted") ? "treeDeletionInfo" : "treeRemovalInfo", info);
            tree.put("status", status);
            tree.put("treeStatus", status);
            tree.put("isActive", false);
            tree.put("treeCurrentStatus", Store.status(status));
            tree.put("iconCss", Collections.singletonMap("fillColor", Store.status(status).get("color")));
        }
        return Collections.singletonMap("message", status.equals("Deleted") ? "Tree deleted" : "Tree removed");
    }

    @SuppressWarnings("unchecked")
    private Object config(Headers h, String language) {
        Map<String, Object> a = store.account(h.getFirst("x-account-key") == null ? "" : h.getFirst("x-account-key"));
        if (a == null) a = store.account(String.valueOf(me(h).get("accountKey")));
        if (a == null) throw new Reply(404, "Unknown account");
        Map<String, Object> out = Store.map(Store.copy(a));
        Map<String, Object> byLanguage = Store.map(out.remove("byLanguage"));
        Map<String, Object> lang = Store.map(byLanguage.containsKey(language) ? byLanguage.get(language) : byLanguage.get("en"));
        out.putAll(lang);
        return out;
    }

    /** Image paths of the seed ("/assets/icons/oak.png") become URLs of this server. */
    @SuppressWarnings("unchecked")
    private static Object absolute(Object o, String base) {
        if (o instanceof List) return ((List<Object>) o).stream().map(v -> absolute(v, base)).collect(Collectors.toList());
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> m.put(k, absolute(v, base)));
            return m;
        }
        return o instanceof String && ((String) o).startsWith("/") && ((String) o).matches(".*\\.(png|jpg)") ? base + o : o;
    }

    private static String base(Headers h) {
        return "http://" + (h.getFirst("Host") == null ? "127.0.0.1" : h.getFirst("Host"));
    }

    private String account(Headers h) {
        String key = h.getFirst("x-account-key");
        if (key == null || store.account(key) == null) throw new Reply(401, "Unknown account");
        return key;
    }

    private Map<String, Object> me(Headers h) {
        Map<String, Object> u = store.userByToken(h.getFirst("x-access-token"), h.getFirst("x-user"));
        if (u == null) throw new Reply(401, "Not signed in");
        return u;
    }

    private static String email(Map<String, Object> body) {
        String e = body.get("emailAddress") == null ? "" : String.valueOf(body.get("emailAddress")).trim();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Reply(400, "Please enter a valid email address");
        return e;
    }

    private static Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : Arrays.asList("authToken", "userID", "accountKey", "emailAddress", "firstName", "lastName", "phoneNumber")) out.put(k, u.get(k));
        out.put("chooseUtility", true);
        out.put("adminApprovalStatus", u.get("adminApprovalStatus"));
        out.put("termsAccepted", u.get("termsAccepted"));
        return out;
    }

    // ---- Firestore documents: get, query, add, update

    @SuppressWarnings("unchecked")
    private Object firestore(String op, Map<String, Object> req) {
        String path = String.valueOf(req.get("path"));
        Map<String, Object> data = Store.map(req.get("data"));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (op) {
            case "get":
                out.put("data", store.get(path));
                return out;
            case "query":
                return Collections.singletonMap("docs", store.query(path,
                        req.get("where") == null ? new ArrayList<>() : (List<Object>) req.get("where"),
                        req.get("orderBy") == null ? new ArrayList<>() : (List<Object>) req.get("orderBy")));
            case "add":
                String id = store.add(path, data);
                out.put("id", id);
                out.put("data", store.get(path + "/" + id));
                return out;
            case "update":
                if (!store.update(path, data)) throw new Reply(404, "NOT_FOUND: No document to update: " + path);
                out.put("data", store.get(path));
                return out;
        }
        throw new Reply(404, "Unknown operation " + op);
    }

    // ---- geocoding, Cognito, S3

    private Object geocode(String latlng) {
        // No key parameter is read, so a request without one still gets results here, while the
        // Geocoding API answers such a request with status REQUEST_DENIED.
        String[] ll = latlng.split(",");
        // A latlng that is not two numbers makes parseDouble throw, so the caller gets a 500 from
        // handle, and a missing latlng splits to one part and gives ZERO_RESULTS; the Geocoding
        // API answers both with status INVALID_REQUEST.
        Map<String, Object> place = ll.length == 2 ? store.nearestPlace(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())) : null;
        return answer(place == null ? new ArrayList<>() : Collections.singletonList(result(place, "route")));
    }

    /** Forward geocoding: a city, county or zip code named in full gives that area (at its first place), else each place whose street, area or city holds the text. */
    private Object search(String text) {
        String t = text.trim().toLowerCase();
        List<Object> results = new ArrayList<>();
        for (String[] area : new String[][]{{"city", "locality"}, {"county", "administrative_area_level_2"}, {"zip", "postal_code"}})
            store.places().stream().filter(p -> t.equalsIgnoreCase(String.valueOf(p.get(area[0])))).findFirst().ifPresent(p -> results.add(result(p, area[1])));
        if (results.isEmpty()) for (Map<String, Object> p : store.places())
            if (!t.isEmpty() && (p.get("street") + " " + p.get("sub") + " " + p.get("city")).toLowerCase().contains(t)) results.add(result(p, "route"));
        return answer(results);
    }

    private static Map<String, Object> answer(List<Object> results) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("results", results);
        out.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return out;
    }

    /** A result named by the component of the given type (the first component), the street address for "route". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> result(Map<String, Object> place, String level) {
        List<Object> components = new ArrayList<>();
        component(components, "route", place.get("street"), place.get("street"));
        component(components, "locality", place.get("city"), place.get("city"));
        component(components, "administrative_area_level_2", place.get("county"), place.get("county"));
        component(components, "administrative_area_level_1", place.get("state"), place.get("stateShort"));
        component(components, "country", place.get("country"), place.get("countryShort"));
        component(components, "postal_code", place.get("zip"), place.get("zip"));
        while (!((List<Object>) ((Map<String, Object>) components.get(0)).get("types")).contains(level)) components.add(components.remove(0));
        if (!level.equals("route")) components.removeIf(c -> ((List<Object>) ((Map<String, Object>) c).get("types")).contains("route"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("address_components", components);
        result.put("formatted_address", level.equals("route") ? place.get("street") + ", " + place.get("city") + ", " + place.get("stateShort") + " " + place.get("zip") + ", " + place.get("countryShort")
                : ((Map<String, Object>) components.get(0)).get("long_name") + ", " + place.get("stateShort") + ", " + place.get("countryShort"));
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", place.get("lat"));
        location.put("lng", place.get("lng"));
        result.put("geometry", Collections.singletonMap("location", location));
        result.put("types", level.equals("route") ? Collections.singletonList("street_address") : Arrays.asList(level, "political"));
        return result;
    }

    private static void component(List<Object> list, String type, Object longName, Object shortName) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("long_name", longName);
        c.put("short_name", shortName);
        c.put("types", Arrays.asList(type, "political"));
        list.add(c);
    }

    private void cognito(HttpExchange x, String target) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        // Every caller gets this same IdentityId, whatever pool or logins the request body names,
        // since the body is never read; Cognito itself issues a separate id per identity.
        out.put("IdentityId", "us-east-1:" + UUID.nameUUIDFromBytes("treeinventry".getBytes(StandardCharsets.UTF_8)));
        if (target.endsWith("GetCredentialsForIdentity")) {
            Map<String, Object> c = new LinkedHashMap<>();
            // Fixed keys that nothing here checks, with a random UUID as session token; Cognito
            // returns temporary credentials that AWS services verify.
            c.put("AccessKeyId", "LOCALACCESSKEY");
            c.put("SecretKey", "local-secret-key");
            c.put("SessionToken", UUID.randomUUID().toString());
            c.put("Expiration", System.currentTimeMillis() / 1000 + 3600);
            out.put("Credentials", c);
        }
        x.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        write(x, 200, Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void s3(HttpExchange x, String method, String path, byte[] raw) throws IOException {
        if (method.equals("PUT")) {
            byte[] bytes = x.getRequestHeaders().getFirst("x-amz-decoded-content-length") != null ? unchunk(raw) : raw;
            // Any path is stored with no signature or credential check, and the upload's
            // Content-Type is not kept; S3 rejects a request whose signature does not verify.
            store.putObject(path, bytes);
            try {
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) etag.append(String.format("%02x", b));
                x.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            write(x, 200, new byte[0]);
            return;
        }
        byte[] bytes = store.objects().get(path);
        // HEAD, DELETE and every other non-GET method get 404 NoSuchKey even for a stored object,
        // whereas S3 answers HEAD with the object's headers and DELETE with 204.
        if (bytes == null || !method.equals("GET")) {
            x.getResponseHeaders().set("Content-Type", "application/xml");
            write(x, 404, ("<Error><Code>NoSuchKey</Code><Key>" + path + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The type comes only from the key's extension; S3 returns the Content-Type that was sent
        // with the upload.
        x.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        write(x, 200, bytes);
    }

    /** Body of an aws-chunked upload: "<hex size>;chunk-signature=...\r\n<bytes>\r\n" ... "0;...". */
    private static byte[] unchunk(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length) {
            int eol = i;
            while (eol + 1 < raw.length && !(raw[eol] == '\r' && raw[eol + 1] == '\n')) eol++;
            String head = new String(raw, i, eol - i, StandardCharsets.US_ASCII);
            // The chunk-signature after the semicolon is dropped unchecked, while S3 verifies each
            // chunk's signature and fails the upload on a mismatch.
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(raw, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    // ---- plumbing

    private static byte[] readAll(HttpExchange x) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = x.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            try {
                q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            } catch (IOException ignored) { }
        }
        return q;
    }

    private static void send(HttpExchange x, int code, Object body) throws IOException {
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(x, code, Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange x, int code, byte[] bytes) throws IOException {
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }
}
