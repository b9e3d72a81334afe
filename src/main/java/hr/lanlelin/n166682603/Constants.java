/*
 * Maps each sort order to its localized label for display.
 */
package hr.lanlelin.n166682603;

import android.content.Context;

import com.arcasolutions.lib.api.client.constant.OrderBy;

/**
 * Constantes da aplicação
 */
public class Constants {

    /**
     * Each listed OrderBy constant reads its own string resource. Any constant without a case
     * returns the empty string. A null orderBy throws NullPointerException at the switch.
     */
    public static final CharSequence getLabelByOrderBy(Context context, OrderBy orderBy) {
        String name = "";
        switch (orderBy) {
            case Popular:
                name = context.getString(R.string.sort_popular);
                break;
            case LastUpdated:
                name = context.getString(R.string.sort_last_distance);
                break;
            case Rating:
                name = context.getString(R.string.sort_rating);
                break;
            case Alphabetically:
                name = context.getString(R.string.sort_alphabetically);
                break;
            case Level:
                name = context.getString(R.string.sort_level);
                break;
            case Distance:
                name = context.getString(R.string.sort_distance);
                break;
            case StartDate:
                name = context.getString(R.string.sort_start_date);
                break;
            case EndDate:
                name = context.getString(R.string.sort_end_date);
                break;
            case PublicationDate:
                name = context.getString(R.string.sort_publication_date);
                break;
        }
        // Stays the empty string when no case matched, so callers always get a non-null label.
        return name;
    }
}
