package hr.lanlelin.n166682603.util;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps one object of the app as JSON in its shared preferences.
 */
class JsonPreferences {
    private static final Gson GSON = new Gson();

    static <T> T read(Context context, String key, Class<T> type) {
        return GSON.fromJson(context.getSharedPreferences("app", Context.MODE_PRIVATE).getString(key, null), type);
    }

    static void write(Context context, String key, Object value) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString(key, GSON.toJson(value)).apply();
    }
}
