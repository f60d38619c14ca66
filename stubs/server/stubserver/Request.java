package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One call: its "Area/Name" and its body, read the same way whether it came as JSON or as
 * multipart/form-data. Numbers are read leniently: the app sends many of them as typed strings.
 */
public final class Request {

    public final String name;
    /** The JSON body; empty for a multipart call. */
    public final JsonObject json;
    /** The text fields of a multipart call; empty for a JSON call. */
    public final Map<String, String> fields;
    /** The file parts of a multipart call, in order (a name may repeat). */
    public final List<Multipart.Part> files;

    private Request(String name, JsonObject json, Map<String, String> fields, List<Multipart.Part> files) {
        this.name = name;
        this.json = json;
        this.fields = fields;
        this.files = files;
    }

    static Request json(String name, JsonObject json) {
        return new Request(name, json, Collections.<String, String>emptyMap(),
                Collections.<Multipart.Part>emptyList());
    }

    static Request form(String name, Multipart.Form form) {
        return new Request(name, new JsonObject(), form.fields, form.files);
    }

    public boolean has(String key) {
        return raw(key) != null;
    }

    /** The value as a string, or null when the key is absent (or JSON null). */
    public String str(String key) {
        Object v = raw(key);
        if (v == null) {
            return null;
        }
        if (v instanceof JsonElement) {
            JsonElement e = (JsonElement) v;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return (String) v;
    }

    /** The value as a string, "" when absent. */
    public String text(String key) {
        String s = str(key);
        return s == null ? "" : s;
    }

    public int integer(String key, int otherwise) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public double number(String key, double otherwise) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A JSON array of strings (e.g. an ArrayList the app put in its map); empty when absent. */
    public List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return out;
    }

    /** The session token, or null when the caller is signed out. */
    public String token() {
        String t = str("Token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** 1-based page: the app sends "Page" on some lists and "PageIndex" on others. */
    public int page() {
        return Math.max(1, integer("Page", integer("PageIndex", 1)));
    }

    public int pageSize(int otherwise) {
        int size = integer("PageSize", otherwise);
        return size > 0 ? size : otherwise;
    }

    /** The file parts sent under one name. */
    public List<Multipart.Part> files(String partName) {
        List<Multipart.Part> out = new ArrayList<>();
        for (Multipart.Part p : files) {
            if (p.name.equals(partName)) {
                out.add(p);
            }
        }
        return out;
    }

    private Object raw(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) {
            return e;
        }
        return fields.get(key);
    }
}
