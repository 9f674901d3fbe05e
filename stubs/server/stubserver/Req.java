package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers see it: the path, its variables, and one parameter map merged from
 * the query string, a form or multipart body and the top-level members of a JSON body (the app
 * sends all of these: Retrofit @Query/@Body, OkGo params/upJson). The "token" header names the user.
 */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** File parts of a multipart body: field name to file name. */
    public final Map<String, String> files = new LinkedHashMap<>();
    public final JsonElement body;
    public final String token;
    final Store store;

    Req(Store store, String method, String path, String query, String contentType, byte[] raw, String token) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.token = token == null || token.isEmpty() ? null : token;
        parseForm(query);
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonElement json = null;
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(text, contentType);
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        } else if (!text.trim().isEmpty()) {
            try {
                json = JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                parseForm(text);
            }
        }
        body = json;
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) {
                    continue;
                }
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) {
                params.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String text, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) {
                continue;
            }
            if (file != null) {
                files.put(name, file);
            } else {
                params.put(name, value);
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    /** The first of the named parameters that is present and not blank, or null. */
    public String p(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty() && !"null".equals(v)) {
                return v.trim();
            }
        }
        return null;
    }

    public int i(String name, int def) {
        String v = p(name);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON body (or a parameter holding JSON) as an object; empty when there is none. */
    public JsonObject json() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A parameter that holds a JSON list (or a comma-separated list), as strings. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = body != null && body.isJsonObject() ? body.getAsJsonObject().get(name) : null;
        String v = p(name);
        if ((e == null || e.isJsonPrimitive()) && v != null && v.startsWith("[")) {
            e = JsonParser.parseString(v);
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else if (v != null) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** The logged-in user, or null. */
    public JsonObject userOrNull() {
        return store.userByToken(token);
    }

    /** The logged-in user; without one the request fails with the app's not-logged-in answer. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    /** The logged-in user's login, or null. */
    public String login() {
        JsonObject u = userOrNull();
        return u == null ? null : Store.str(u, "login");
    }

    /** Ends a request with a code other than 200 (401 is also the HTTP status). */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
