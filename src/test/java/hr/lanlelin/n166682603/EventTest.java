/*
 * Tests the Events tab: a category opens results with the category as subtitle, a result opens the
 * event screen, and the calendar screen opens results for the picked date; keyword search is
 * checked too. A second test covers an event screen without an id and one whose request fails.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CalendarView;

import com.arcasolutions.lib.api.client.model.Event;

import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventCalendarActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventResultActivity;
import hr.lanlelin.n166682603.ui.fragment.event.EventCalendarFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class EventTest extends AppTestCase {

    /**
     * Calls the calendar fragment's day listener directly; month is zero-based as in CalendarView,
     * so 11 means December.
     */
    private static EventResultActivity pickDate(EventCalendarActivity calendar, int year, int month, int day) {
        EventCalendarFragment fragment = (EventCalendarFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onSelectedDayChange((CalendarView) fragment.getView(), year, month, day);
        return next(calendar, EventResultActivity.class);
    }

    @Test
    public void categoriesCalendarSearchAndTheEventScreen() {
        RootActivity root = openRoot();
        openTab(root, "Events");
        waitFor(() -> screen(root).contains("Music"));
        click(list(root), 0);
        EventResultActivity music = next(root, EventResultActivity.class);
        assertEquals("Music", music.getSupportActionBar().getSubtitle());
        waitFor(() -> list(music).getCount() == 2 + 1);
        click(list(music), 0);
        EventActivity event = next(music, EventActivity.class);
        waitFor(() -> screen(event).contains("Advent Concert"));
        // Start and end dates appear as one text joined by an en dash.
        assertTrue(screen(event).contains("2026-12-20 – 2026-12-22"));
        assertTrue(screen(event).contains("Cathedral, Zagreb"));
        EventActivity again = leftBeforeTheAnswer(EventActivity.class, event.getIntent());
        waitFor(() -> screen(again).contains("Advent Concert"));

        clickOn(root, "Calendar");
        EventCalendarActivity calendar = next(root, EventCalendarActivity.class);
        // On 2026-12-21 both the Advent Concert, running 20 to 22 December, and Jazz Night match:
        // two rows plus the extra one.
        EventResultActivity onDate = pickDate(calendar, 2026, 11, 21);
        waitFor(() -> list(onDate).getCount() == 2 + 1);
        assertEquals("Advent Concert", ((Event) list(onDate).getItemAtPosition(0)).getTitle());
        assertEquals("Jazz Night", ((Event) list(onDate).getItemAtPosition(1)).getTitle());
        EventResultActivity lastDay = pickDate(calendar, 2026, 11, 22);
        // On the 22nd only one event matches, and on the 23rd none, the concert's last day being
        // the 22nd.
        waitFor(() -> list(lastDay).getCount() == 1 + 1);
        EventResultActivity none = pickDate(calendar, 2026, 11, 23);
        waitFor(() -> screen(none).contains("No results found"));

        clickOn(root, "Search");
        type(root, R.id.keyword, "hamlet");
        clickOn(root, "Done");
        EventResultActivity found = next(root, EventResultActivity.class);
        waitFor(() -> list(found).getCount() == 1 + 1);
    }

    @Test
    public void eventScreenClosesWithoutIdAndWithTheFailureDialog() {
        // Without EXTRA_EVENT_ID the screen finishes during setup.
        assertTrue(start(EventActivity.class, new Intent()).isFinishing());
        server.stop();
        EventActivity event = start(EventActivity.class, new Intent().putExtra(EventActivity.EXTRA_EVENT_ID, 201L));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The failure dialog's neutral button closes the event screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(event::isFinishing);
    }
}
