// Stand-in for the product's cloud data: Firestore documents, users and sign-in codes, client
// accounts, S3 objects and a place table, all in memory and seeded from stubs/seed.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Everything is held in memory and loaded once from the seed folder by the constructor, so nothing
 * persists between runs, unlike Firestore and S3.
 */
public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> docs = new TreeMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> objects = Collections.synchronizedMap(new TreeMap<>());
    private final List<Map<String, Object>> places = new ArrayList<>();

    @SuppressWarnings("unchecked")
    Store(Path seed) {
        try {
            for (Object a : (List<Object>) read(seed.resolve("accounts.json"))) accounts.put((String) map(a).get("accountKey"), map(a));
            for (Object u : (List<Object>) read(seed.resolve("users.json"))) users.put(((String) map(u).get("emailAddress")).toLowerCase(), map(u));
            for (Object p : (List<Object>) read(seed.resolve("places.json"))) places.add(map(p));
            try (Stream<Path> files = Files.list(seed.resolve("firestore"))) {
                for (Path f : files.sorted().collect(Collectors.toList()))
                    for (Map.Entry<String, Object> e : map(read(f)).entrySet()) {
                        Map<String, Object> d = map(e.getValue());
                        if (isSynced(e.getKey())) {
                            d.put("docId", id(e.getKey()));
                            d.putIfAbsent("_id", newId());
                        }
                        docs.put(e.getKey(), d);
                    }
            }
            Path s3 = seed.resolve("s3");
            try (Stream<Path> files = Files.walk(s3)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList()))
                    putObject("/" + s3.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- JSON: whole numbers always come out as Long, never Double

    static Object parse(String json) {
        return json == null || json.trim().isEmpty() ? new LinkedHashMap<>() : value(JsonParser.parseString(json));
    }

    static Object read(Path f) throws IOException {
        return parse(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
    }

    static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), value(x.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(value(x)));
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isString()) return e.getAsString();
        BigDecimal b = e.getAsBigDecimal();
        try {
            return b.longValueExact();
        } catch (ArithmeticException notWhole) {
            return b.doubleValue();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> m.put(k, copy(v)));
            return m;
        }
        if (o instanceof List) return ((List<Object>) o).stream().map(Store::copy).collect(Collectors.toList());
        return o;
    }

    /** Value at a dotted path ("address.city"), or null. */
    static Object at(Object o, String path) {
        for (String part : path.split("\\.")) {
            Map<String, Object> m = map(o);
            if (m == null) return null;
            o = m.get(part);
        }
        return o;
    }

    static String newId() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 24; i++) s.append("0123456789abcdef".charAt(RANDOM.nextInt(16)));
        return s.toString();
    }

    private static String id(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String parent(String path) {
        return path.substring(0, Math.max(0, path.lastIndexOf('/')));
    }

    private static boolean isSynced(String path) {
        String c = id(parent(path));
        return c.equals("treeData") || c.equals("reports");
    }

    // ---- what a test reads

    public synchronized List<Map<String, Object>> trees() {
        return collectionsNamed("treeData", null);
    }

    public synchronized List<Map<String, Object>> reports() {
        return collectionsNamed("reports", null);
    }

    public Map<String, byte[]> objects() {
        return objects;
    }

    public synchronized String otp(String email) {
        return otps.get(email.trim().toLowerCase());
    }

    public synchronized Map<String, Object> user(String email) {
        return users.get(email.trim().toLowerCase());
    }

    public synchronized Map<String, Object> doc(String path) {
        return docs.get(path);
    }

    public synchronized Map<String, Object> account(String accountKey) {
        return accounts.get(accountKey);
    }

    // ---- accounts, trees and reports of one account

    synchronized List<Map<String, Object>> trees(String accountKey) {
        return collectionsNamed("treeData", accountKey);
    }

    synchronized List<Map<String, Object>> reports(String accountKey) {
        return collectionsNamed("reports", accountKey);
    }

    private List<Map<String, Object>> collectionsNamed(String name, String accountKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            String[] p = e.getKey().split("/");
            Map<String, Object> a = accountKey == null ? null : accounts.get(accountKey);
            if (p.length == 4 && p[2].equals(name) && (a == null ? accountKey == null : p[0].equals(a.get("firestoreDb")) && p[1].equals(accountKey)))
                out.add(e.getValue());
        }
        return out;
    }

    synchronized Map<String, Object> tree(String accountKey, Object treeId) {
        for (Map<String, Object> t : trees(accountKey)) if (Filter.same(t.get("treeId"), treeId)) return t;
        return null;
    }

    // ---- Firestore documents

    synchronized Map<String, Object> get(String path) {
        Map<String, Object> d = docs.get(path);
        return d == null ? null : map(copy(d));
    }

    /** Direct children of a collection; where = [[field, "==", value]], orderBy = [[field, "asc" | "desc"]]. */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> query(String collection, List<Object> where, List<Object> orderBy) {
        // Each where entry is always tested for equality and its operator in the second slot is
        // ignored, unlike Firestore queries, which also accept range, in and array-contains
        // operators.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (!parent(e.getKey()).equals(collection)) continue;
            boolean ok = true;
            for (Object w : where) {
                List<Object> c = (List<Object>) w;
                ok &= Objects.equals(at(e.getValue(), (String) c.get(0)), c.get(2));
            }
            for (Object o : orderBy) ok &= at(e.getValue(), (String) ((List<Object>) o).get(0)) != null;
            if (!ok) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id(e.getKey()));
            row.put("data", copy(e.getValue()));
            out.add(row);
        }
        Comparator<Map<String, Object>> cmp = null;
        for (Object o : orderBy) {
            List<Object> c = (List<Object>) o;
            Comparator<Map<String, Object>> next = (a, b) -> Filter.compare(at(a.get("data"), (String) c.get(0)), at(b.get("data"), (String) c.get(0)));
            if ("desc".equals(c.get(1))) next = next.reversed();
            cmp = cmp == null ? next : cmp.thenComparing(next);
        }
        if (cmp != null) out.sort(cmp);
        return out;
    }

    /** Adds a document with a new id; trees and reports get the fields the real backend adds. */
    synchronized String add(String collection, Map<String, Object> data) {
        // New ids here are 20 lowercase hex characters, whereas Firestore auto-ids are 20
        // characters drawn from upper- and lowercase letters and digits.
        String id = newId().substring(0, 20);
        String path = collection + "/" + id;
        docs.put(path, data);
        if (isSynced(path)) sync(path, data, true);
        return id;
    }

    synchronized boolean update(String path, Map<String, Object> data) {
        Map<String, Object> d = docs.get(path);
        if (d == null) return false;
        // Keys are stored literally, so a dotted key such as "address.city" becomes a top-level
        // field here, unlike Firestore's update, which treats it as a path into a nested map.
        d.putAll(data);
        // a report edit arrives nested under "d"; the backend copies it onto the report itself
        if (isSynced(path) && map(data.get("d")) != null) d.putAll(map(copy(data.get("d"))));
        if (isSynced(path)) sync(path, d, false);
        return true;
    }

    private void sync(String path, Map<String, Object> d, boolean created) {
        String[] p = path.split("/");
        d.put("docId", p[3]);
        d.putIfAbsent("_id", newId());
        if (p[2].equals("treeData")) {
            if (!(d.get("treeId") instanceof Number) || ((Number) d.get("treeId")).longValue() == 0) {
                long max = 0;
                for (Map<String, Object> t : trees(p[1])) if (t.get("treeId") instanceof Number) max = Math.max(max, ((Number) t.get("treeId")).longValue());
                d.put("treeId", max + 1);
            }
            String status = String.valueOf(d.getOrDefault("status", d.getOrDefault("treeStatus", "Active")));
            if (created) {
                d.put("status", status);
                d.put("treeCurrentStatus", status(status));
                d.put("iconCss", Collections.singletonMap("fillColor", status(status).get("color")));
            }
            return;
        }
        Map<String, Object> tree = tree(p[1], d.get("treeId"));
        if (tree != null) {
            d.putIfAbsent("treeAddress", copy(tree.get("address")));
            d.putIfAbsent("treePreviousStatus", copy(tree.getOrDefault("treeCurrentStatus", status("Active"))));
            if ("Completed".equals(d.get("reportStatus"))) {
                tree.put("lastInspectedDate", d.get("dateSubmitted"));
                tree.put("nextInspectionDate", d.getOrDefault("nextInspectionDate", ""));
            }
        } else {
            d.putIfAbsent("treeAddress", copy(d.get("address")));
            d.putIfAbsent("treePreviousStatus", status("Active"));
        }
        d.put("treeStatus", status(String.valueOf(d.get("reportStatus"))));
        if (created) d.putIfAbsent("typeOfCut", Boolean.TRUE.equals(d.get("isTrimRequired")) ? "trim" : "inspection");
    }

    static Map<String, Object> status(String name) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("displayName", name);
        s.put("color", name.equals("Deleted") ? "#e53935" : name.equals("Removed") ? "#757575" : name.equals("In Progress") ? "#f5a623" : name.equals("Completed") ? "#1e88e5" : "#7cd83a");
        return s;
    }

    // ---- users and sign-in codes

    synchronized String issueOtp(String email) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        otps.put(email.trim().toLowerCase(), code);
        System.out.println("OTP for " + email.trim() + ": " + code);
        return code;
    }

    /** Checks the code; on success the user (created on first sign-in) gets a fresh token. */
    synchronized Map<String, Object> verify(String email, String code) {
        String key = email.trim().toLowerCase();
        if (code == null || !code.trim().equals(otps.get(key))) return null;
        otps.remove(key);
        Map<String, Object> u = users.get(key);
        if (u == null) {
            long max = 0;
            for (Map<String, Object> x : users.values()) max = Math.max(max, Long.parseLong(String.valueOf(x.get("userID"))));
            u = new LinkedHashMap<>();
            u.put("emailAddress", email.trim());
            u.put("userID", String.valueOf(max + 1));
            u.put("accountKey", accounts.keySet().iterator().next());
            u.put("firstName", "");
            u.put("lastName", "");
            u.put("phoneNumber", "");
            u.put("adminApprovalStatus", false);
            u.put("termsAccepted", false);
            u.put("roleIds", new ArrayList<>(Collections.singletonList(1L)));
            u.put("application", new ArrayList<>(Collections.singletonList("TAI")));
            users.put(key, u);
        }
        u.put("authToken", UUID.randomUUID().toString());
        return u;
    }

    synchronized Map<String, Object> userByToken(String token, String userId) {
        for (Map<String, Object> u : users.values())
            if (token != null && !token.isEmpty() && token.equals(u.get("authToken")) && (userId == null || userId.isEmpty() || userId.equals(String.valueOf(u.get("userID")))))
                return u;
        return null;
    }

    synchronized List<Map<String, Object>> users(String accountKey) {
        return users.values().stream().filter(u -> accountKey.equals(u.get("accountKey"))).collect(Collectors.toList());
    }

    // ---- S3 objects and places

    void putObject(String path, byte[] bytes) {
        objects.put(path, bytes);
        for (Map<String, Object> a : accounts.values()) {
            String images = "/" + a.get("s3Bucket") + "/" + a.get("accountKey") + "/", profiles = "/" + a.get("profilePicBucket") + "/", thumbs = "/" + a.get("profilePicThumbnailsBucket") + "/";
            if (path.startsWith(images)) objects.put("/" + a.get("s3Bucket") + "/thumbnails/" + a.get("accountKey") + "/" + path.substring(images.length()), bytes);
            if (path.startsWith(profiles) && !path.startsWith(thumbs)) objects.put(thumbs + path.substring(profiles.length()), bytes);
        }
    }

    synchronized List<Map<String, Object>> places() {
        return new ArrayList<>(places);
    }

    synchronized Map<String, Object> nearestPlace(double lat, double lng) {
        Map<String, Object> best = null;
        double bestD = Double.MAX_VALUE;
        for (Map<String, Object> p : places) {
            double dLat = ((Number) p.get("lat")).doubleValue() - lat;
            double dLng = (((Number) p.get("lng")).doubleValue() - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < bestD) {
                bestD = dLat * dLat + dLng * dLng;
                best = p;
            }
        }
        return best;
    }

    static Path defaultSeed() {
        return Paths.get(System.getProperty("treeinventry.seed", "stubs/seed"));
    }
}
