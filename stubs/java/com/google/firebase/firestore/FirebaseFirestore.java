// Stand-in for the Firestore SDK (not available here): reads, writes and queries go to the
// stand-in backend under <treeinventry.server>/fs/; the last server answers are kept in-process
// so that Source.CACHE (and DEFAULT without a network) can answer as persistence would.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "firestore");
        t.setDaemon(true);
        return t;
    });
    /**
     * Lives only in memory until the process ends, whereas the real SDK's persistence keeps
     * documents on disk.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();
    private volatile FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /**
     * Settings can change at any time here, while the real SDK throws IllegalStateException once
     * the instance has been used.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, checkPath(path, true));
    }

    static String checkPath(String path, boolean collection) {
        String[] parts = path == null ? new String[]{""} : path.split("/", -1);
        for (String p : parts) if (p.isEmpty()) throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        if ((parts.length % 2 == 1) != collection)
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " reference. " + path + " has " + parts.length + " segments");
        return path;
    }

    /** Reads a document, from the server or the cache as the source says. */
    Task<DocumentSnapshot> getDocument(String path, Source source) {
        return Tasks.call(EXECUTOR, () -> {
            Map<String, Object> res = map(run("get", request(path), "doc:" + path, source));
            // A cache miss throws IllegalStateException here, where the real SDK fails with a
            // FirebaseFirestoreException of code UNAVAILABLE.
            if (res == null) throw new IllegalStateException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)");
            return new DocumentSnapshot(map(res.get("data")));
        });
    }

    Task<QuerySnapshot> runQuery(Map<String, Object> req, Source source) {
        return Tasks.call(EXECUTOR, () -> {
            Map<String, Object> res = map(run("query", req, "query:" + new Gson().toJson(req), source));
            List<QueryDocumentSnapshot> docs = new ArrayList<>();
            if (res != null) for (Object o : (List<?>) res.get("docs")) {
                Map<String, Object> d = map(o);
                docs.add(new QueryDocumentSnapshot(map(d.get("data"))));
                if (settings.persistenceEnabled) CACHE.put("doc:" + req.get("path") + "/" + d.get("id"), d);
            }
            return new QuerySnapshot(docs);
        });
    }

    /** add / update; the written document is kept in the cache. */
    <T> Task<T> write(String op, String path, Object data, String docPath, Function<String, T> result) {
        Map<String, Object> req = request(path);
        req.put("data", data);
        // Offline, the write task fails with the IOException here and the cache stays as it was,
        // while the real SDK applies the write locally at once and keeps the task pending until
        // the server confirms it.
        return Tasks.call(EXECUTOR, () -> {
            Map<String, Object> res = map(post(op, req));
            String id = (String) res.get("id");
            if (settings.persistenceEnabled) CACHE.put("doc:" + (docPath != null ? docPath : path + "/" + id), res);
            return result.apply(id);
        });
    }

    static Map<String, Object> request(String path) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("path", path);
        return req;
    }

    private Object run(String op, Map<String, Object> req, String cacheKey, Source source) throws Exception {
        if (source == Source.CACHE) return CACHE.get(cacheKey);
        try {
            Object res = post(op, req);
            if (settings.persistenceEnabled) CACHE.put(cacheKey, res);
            return res;
        } catch (IOException offline) {
            if (!CACHE.containsKey(cacheKey) && op.equals("get")) throw offline;
            return CACHE.get(cacheKey);
        }
    }

    private static Object post(String op, Map<String, Object> req) throws IOException {
        HttpURLConnection c = (HttpURLConnection) URI.create(System.getProperty("treeinventry.server", "http://127.0.0.1:8080") + "/fs/" + op).toURL().openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(new Gson().toJson(req).getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        Object res = value(JsonParser.parseString(body.toString("UTF-8")));
        // Server errors become IllegalStateException here, not the real SDK's
        // FirebaseFirestoreException.
        if (code >= 400) throw new IllegalStateException(String.valueOf(map(res) == null ? res : map(res).get("message")));
        return res;
    }

    /** JSON to maps and lists; whole numbers come back as Long, as from the real SDK. */
    private static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new HashMap<>();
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
        return (Map<String, Object>) o;
    }
}
