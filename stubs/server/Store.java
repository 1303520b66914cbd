/* Stand-in for the app's backend (not served): the in-memory data of the stand-in server. Named
   tables of rows (string-keyed maps), filled from seed.json at start and changed by the endpoints
   through find / filter / page / insert / update / delete. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Store {

    /** One record: column name to value (String, Long, Double, Boolean, List, Map or null). */
    public static class Row extends LinkedHashMap<String, Object> {

        public Row() {
        }

        public Row(Map<String, ?> values) {
            super(values);
        }

        /** Sets a column and returns the row, for building rows in one expression. */
        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }

        public String str(String key) {
            Object value = get(key);
            return value == null ? null : String.valueOf(value);
        }

        public long num(String key) {
            Object value = get(key);
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            return value == null || String.valueOf(value).isEmpty() ? 0 : Long.parseLong(String.valueOf(value));
        }

        public int integer(String key) {
            return (int) num(key);
        }

        public boolean bool(String key) {
            Object value = get(key);
            return value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value));
        }

        /** The same column values compared as text: 1001 (number) matches "1001". */
        public boolean is(String key, Object value) {
            return same(get(key), value);
        }
    }

    /** A list of rows; every method holds the table's lock. */
    public static class Table {
        private final List<Row> rows = new ArrayList<>();

        /** A copy of the rows in insertion order (the rows themselves are shared). */
        public synchronized List<Row> all() {
            return new ArrayList<>(rows);
        }

        public synchronized Row find(String key, Object value) {
            for (Row row : rows) {
                if (row.is(key, value)) {
                    return row;
                }
            }
            return null;
        }

        public synchronized Row find(Predicate<Row> condition) {
            for (Row row : rows) {
                if (condition.test(row)) {
                    return row;
                }
            }
            return null;
        }

        public synchronized List<Row> filter(Predicate<Row> condition) {
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                if (condition.test(row)) {
                    found.add(row);
                }
            }
            return found;
        }

        public synchronized List<Row> filter(String key, Object value) {
            return filter(row -> row.is(key, value));
        }

        public synchronized Row insert(Row row) {
            rows.add(row);
            return row;
        }

        /** Puts the given columns into every matching row; returns how many rows changed. */
        public synchronized int update(Predicate<Row> condition, Map<String, ?> changes) {
            int count = 0;
            for (Row row : rows) {
                if (condition.test(row)) {
                    row.putAll(changes);
                    count++;
                }
            }
            return count;
        }

        public synchronized int delete(Predicate<Row> condition) {
            int before = rows.size();
            rows.removeIf(condition);
            return before - rows.size();
        }

        public synchronized int size() {
            return rows.size();
        }
    }

    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(10000);

    /** The table of that name; an unknown name gives a new empty table. */
    public synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table();
            tables.put(name, table);
        }
        return table;
    }

    /** A new id, unique in this store: prefix followed by a number above the seed's ids. */
    public String newId(String prefix) {
        return prefix + nextId.incrementAndGet();
    }

    /** Page pageNo (from 1) of pageSize items; a pageSize of 0 or less gives the whole list. */
    public static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return new ArrayList<>(list);
        }
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /**
     * Reads a seed file: a JSON object whose members are arrays of objects, one table each; then the
     * area seed files beside it (seed-<area>.json), whose rows join the same tables.
     */
    public static Store load(Path seed) throws IOException {
        Store store = new Store();
        List<Path> files = new ArrayList<>();
        files.add(seed);
        Path dir = seed.toAbsolutePath().getParent();
        if (dir != null && Files.isDirectory(dir)) {
            try (java.util.stream.Stream<Path> list = Files.list(dir)) {
                list.filter(p -> p.getFileName().toString().matches("seed-.+\\.json")).sorted().forEach(files::add);
            }
        }
        for (Path file : files) {
            store.read(file);
        }
        return store;
    }

    private void read(Path seed) throws IOException {
        Store store = this;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (!entry.getValue().isJsonArray()) {
                    continue; // e.g. "_comment"
                }
                Table table = store.table(entry.getKey());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    table.insert(new Row(toMap(element.getAsJsonObject())));
                }
            }
        }
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    /** JSON to plain Java values; whole numbers become Long so they print without ".0". */
    static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double value = primitive.getAsDouble();
            if (value == Math.rint(value) && !primitive.getAsString().contains(".")) {
                return primitive.getAsLong();
            }
            return value;
        }
        return primitive.getAsString();
    }
}
