/* Stand-in for the API client library's logger (com.arcasolutions.util): writes to Android's log while ACTIVATED. */
package com.arcasolutions.util;

import android.util.Log;

public class Logger {
    public static boolean ACTIVATED = true;

    public static void e(String message, Throwable throwable) {
        if (ACTIVATED) Log.e("Logger", String.valueOf(message), throwable);
    }
}
