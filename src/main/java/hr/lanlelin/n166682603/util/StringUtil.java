package hr.lanlelin.n166682603.util;

import android.content.Context;
import android.text.TextUtils;

import hr.lanlelin.n166682603.R;

public class StringUtil {

    /**
     * The plural of the resource for the count, with the count in it, e.g. "3 remaining".
     */
    public static String plural(Context context, int pluralsId, int count) {
        return context.getResources().getQuantityString(pluralsId, count, count);
    }

    /**
     * Null without an end date.
     */
    public static String expires(Context context, String endDate) {
        return TextUtils.isEmpty(endDate) ? null : context.getString(R.string.expires_on, endDate);
    }
}
