// Stand-in for the product backend's filter logic: the keys the app sends for reports and trees.
package backend;

import java.time.*;
import java.util.*;
import java.util.stream.Collectors;

class Filter {
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList("reportsCount", "page", "count", "isMapView", "locationCategory"));

    /** Docs of one account matching every key of the request body, newest first, paged when "page" is given. */
    static List<Map<String, Object>> apply(List<Map<String, Object>> docs, Map<String, Object> body, Store store, String accountKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : docs) {
            Map<String, Object> tree = d.containsKey("reportStatus") ? store.tree(accountKey, d.get("treeId")) : null;
            if (matches(d, body, tree)) out.add(d);
        }
        out.sort(Comparator.comparing((Map<String, Object> d) -> date(d), Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(d -> d.get("treeId") instanceof Number ? ((Number) d.get("treeId")).longValue() : 0L).reversed());
        if (body.get("page") instanceof Number) {
            int count = body.get("count") instanceof Number ? ((Number) body.get("count")).intValue() : 10;
            int from = Math.max(0, (((Number) body.get("page")).intValue() - 1) * count);
            out = from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + count));
        }
        return out.stream().map(d -> Store.map(Store.copy(d))).collect(Collectors.toList());
    }

    static boolean matches(Map<String, Object> d, Map<String, Object> body, Map<String, Object> tree) {
        for (Map.Entry<String, Object> e : body.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (v == null || CONTROL.contains(k) || v instanceof List && ((List<?>) v).isEmpty() || "".equals(v)) continue;
            boolean ok;
            switch (k) {
                case "mapCoordinates": ok = inArea(Store.at(d, "loc.coordinates"), v); break;
                case "dateCreatedFrom": ok = after(d, instant(v, false)); break;
                case "dateCreatedTo": ok = before(d, instant(v, true)); break;
                case "address":
                    String text = String.valueOf(v).toLowerCase();
                    ok = Arrays.asList("address.userAddress", "address.resolvedAddress", "treeAddress.userAddress").stream()
                            .anyMatch(p -> Store.at(d, p) != null && String.valueOf(Store.at(d, p)).toLowerCase().contains(text));
                    break;
                case "submittedBy": case "addedBy": ok = any(v, Store.at(d, "submittedBy.email")); break;
                case "species": ok = any(v, Store.at(d, "species.keyName"), Store.at(d, "species.displayName")); break;
                case "treeGrowthRate": ok = any(v, Store.at(d, "species.rateOfGrowth")); break;
                default: ok = any(v, d.get(k), Store.at(d, "address." + k), Store.at(tree, k), Store.at(tree, "address." + k));
            }
            if (!ok) return false;
        }
        return true;
    }

    /** True when one of the wanted values (a list or one value) equals one of the fields, ignoring case. */
    static boolean any(Object wanted, Object... fields) {
        List<?> w = wanted instanceof List ? (List<?>) wanted : Collections.singletonList(wanted);
        for (Object f : fields) {
            if (f instanceof Map) f = ((Map<?, ?>) f).get("displayName");
            for (Object x : w) if (f != null && text(x).equalsIgnoreCase(text(f))) return true;
        }
        return false;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    private static String text(Object o) {
        if (o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue())) return String.valueOf(((Number) o).longValue());
        return String.valueOf(o).trim();
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable<Object>) a).compareTo(b);
        return text(a).compareTo(text(b));
    }

    static Instant date(Map<String, Object> d) {
        return instant(d.get("dateSubmitted") != null ? d.get("dateSubmitted") : d.get("dateCreated"), false);
    }

    private static boolean after(Map<String, Object> d, Instant bound) {
        Instant t = date(d);
        return bound == null || t != null && !t.isBefore(bound);
    }

    private static boolean before(Map<String, Object> d, Instant bound) {
        Instant t = date(d);
        return bound == null || t != null && !t.isAfter(bound);
    }

    /** Lenient: ISO instants and offsets, local date-times, or a day (start or end of it). */
    static Instant instant(Object o, boolean endOfDay) {
        if (o == null) return null;
        String s = String.valueOf(o).trim();
        try { return Instant.parse(s); } catch (Exception ignored) { }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (Exception ignored) { }
        try { return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC); } catch (Exception ignored) { }
        try {
            LocalDate day = LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
            return endOfDay ? day.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().minusMillis(1) : day.atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (Exception e) {
            return null;
        }
    }

    /** Area as [[lng,lat] x n] (a polygon). */
    static boolean inArea(Object coordinates, Object area) {
        if (!(coordinates instanceof List) || ((List<?>) coordinates).size() < 2) return false;
        double x = num(((List<?>) coordinates).get(0)), y = num(((List<?>) coordinates).get(1));
        List<?> poly = (List<?>) area;
        boolean inside = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = point(poly.get(i)), b = point(poly.get(j));
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) inside = !inside;
        }
        return inside;
    }

    /** {lng, lat} of a [lng,lat] pair. */
    private static double[] point(Object p) {
        return new double[]{num(((List<?>) p).get(0)), num(((List<?>) p).get(1))};
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }
}
