/*
 * One Gson shared app-wide. Gson is thread-safe, so any caller can reuse it.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
