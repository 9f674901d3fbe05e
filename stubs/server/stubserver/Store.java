package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * In-memory state of the stub server: named collections of JSON records (each with a numeric "id"),
 * seeded from the class path resource /data.json, plus issued SMS codes and login tokens.
 * Every method is synchronized; records handed out are the stored objects, so callers that only
 * read must copy them (see {@link #copy}).
 */
public class Store {
    /** The day data.json was written for. */
    public static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 17);

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    /** A store seeded from /data.json on the class path. */
    public static Store seeded() {
        Store store = new Store();
        store.reseed();
        return store;
    }

    /** Back to the seed: the collections of /data.json, no SMS codes, no tokens. */
    public synchronized void reseed() {
        collections.clear();
        smsCodes.clear();
        tokens.clear();
        InputStream in = Store.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IllegalStateException("data.json not on the class path");
        }
        String seed = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
        JsonObject root = JsonParser.parseString(moved(seed)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
            collections.put(e.getKey(), list);
        }
    }

    /**
     * The seed's dates from SEED_DAY's year on, moved by as many days as today is past SEED_DAY: the
     * course tables, campaigns and expiry dates stay where they were against today. Older dates stay.
     * Tests pass a seed date through it to get the date it stands for today.
     */
    public static String moved(String seed) {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        Matcher m = Pattern.compile("\\b\\d{4}-\\d\\d-\\d\\d\\b").matcher(seed);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate date = LocalDate.parse(m.group());
            m.appendReplacement(out, date.getYear() < SEED_DAY.getYear() ? m.group() : date.plusDays(days).toString());
        }
        m.appendTail(out);
        return out.toString();
    }

    public synchronized List<JsonObject> all(String name) {
        return new ArrayList<>(collections.computeIfAbsent(name, k -> new ArrayList<>()));
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : collections.computeIfAbsent(name, k -> new ArrayList<>())) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = where(name, test);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject find(String name, String field, String value) {
        return value == null ? null : first(name, o -> value.equals(str(o, field)));
    }

    public synchronized JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    /** Adds the record with the next free id (unless it has one) and returns it. */
    public synchronized JsonObject add(String name, JsonObject record) {
        List<JsonObject> list = collections.computeIfAbsent(name, k -> new ArrayList<>());
        if (!record.has("id") || record.get("id").isJsonNull()) {
            long max = 0;
            for (JsonObject o : list) {
                try {
                    max = Math.max(max, Long.parseLong(str(o, "id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not take part in numbering
                }
            }
            record.addProperty("id", max + 1);
        }
        list.add(record);
        return record;
    }

    public synchronized boolean remove(String name, Predicate<JsonObject> test) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>()).removeIf(test);
    }

    /** Copies every member of from into the stored record. */
    public synchronized void merge(JsonObject record, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            record.add(e.getKey(), e.getValue());
        }
    }

    // ---- SMS codes and tokens ----

    /** Issues a new 6-digit code for the mobile number and keeps it until used. */
    public synchronized String issueSmsCode(String mobile) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last code issued for the mobile number, or null: tests read it here. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one issued for the mobile number; a matching code is used up. */
    public synchronized boolean checkSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** A new token for the user's login. */
    public synchronized String issueToken(String login) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, login);
        return token;
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The user whose token this is, or null. */
    public synchronized JsonObject userByToken(String token) {
        String login = token == null ? null : tokens.get(token);
        return login == null ? null : find("users", "login", login);
    }

    // ---- JSON helpers ----

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String field) {
        String s = str(o, field);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    public static JsonArray copies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }
}
