package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A JSON object under construction, keys in order. {@link #ok()} and {@link #fail} start an answer
 * with the flat envelope (Success, ErrorNumber, ErrorMessage); {@link #of} builds a nested object.
 * Values must never be null (the app dereferences without checks): use "" and empty lists.
 */
public final class Reply extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /** The Token is missing, unknown or no longer valid. */
    public static final int E_TOKEN = 10001;
    /** A field the call needs is missing or wrong. */
    public static final int E_PARAM = 10002;
    /** The thing the call names does not exist. */
    public static final int E_NOT_FOUND = 10004;

    public static Reply ok() {
        return envelope(true, 0, "");
    }

    public static Reply fail(int errorNumber, String message) {
        return envelope(false, errorNumber, message);
    }

    public static Reply notSignedIn() {
        return fail(E_TOKEN, "登录已失效，请重新登录");
    }

    /** A nested object from key/value pairs: of("BookId", id, "Title", title). */
    public static Reply of(Object... keysAndValues) {
        Reply r = new Reply();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            r.with((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return r;
    }

    public Reply with(String key, Object value) {
        if (value == null) {
            throw new IllegalStateException("null value for " + key);
        }
        put(key, value);
        return this;
    }

    /** The items of one 1-based page; a full page holds exactly {@code size} items. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Reply envelope(boolean success, int errorNumber, String message) {
        return new Reply().with("Success", success).with("ErrorNumber", errorNumber).with("ErrorMessage", message);
    }
}
