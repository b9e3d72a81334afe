/*
 * Stores and reads back the directory Configuration as JSON under the "configuration" key through
 * JsonPreferences. Each from() call makes a new instance, and all of them see the same stored
 * value.
 */
package hr.lanlelin.n166682603.util;

import android.content.Context;

import com.arcasolutions.lib.api.client.model.Configuration;

/**
 * Keeps the directory's configuration that the splash screen fetched.
 */
public class ConfigurationManager {
    private final Context mContext;

    private ConfigurationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ConfigurationManager from(Context context) {
        return new ConfigurationManager(context);
    }

    public void store(Configuration configuration) {
        // Replaces any earlier configuration stored under the same key.
        JsonPreferences.write(mContext, "configuration", configuration);
    }

    /**
     * Null until a configuration was stored.
     */
    public Configuration restore() {
        return JsonPreferences.read(mContext, "configuration", Configuration.class);
    }
}
