/*
 * Reuses the event result list but narrows it to one day, by adding that day to the arguments
 * withArguments built.
 */
package hr.lanlelin.n166682603.ui.fragment.event;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The events that take place on one date.
 */
public class EventSectionedResultFragment extends EventResultFragment {

    public static EventSectionedResultFragment newInstance(Calendar calendar) {
        EventSectionedResultFragment f = withArguments(new EventSectionedResultFragment(), null, null, null);
        // Sent as yyyy-MM-dd with Locale.US so the digits stay ASCII whatever the device locale;
        // the calendar's time of day is dropped.
        f.getArguments().putString(ARG_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        return f;
    }
}
