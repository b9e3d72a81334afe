/*
 * Shows the event categories through GenericCategoryFragment and adds a calendar action to the
 * options menu that opens EventCalendarActivity.
 */
package hr.lanlelin.n166682603.ui.fragment.event;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.EventCategoryResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.event.EventCalendarActivity;
import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

/**
 * The "events" tab: the top event categories, with the events' search and the calendar.
 */
public class EventHomeFragment extends GenericCategoryFragment {

    /**
     * Arguments are set in the constructor, so every instance, a recreated one included, gets
     * EventCategoryResult for the categories and Event as the module class.
     */
    public EventHomeFragment() {
        setArguments(arguments(EventCategoryResult.class, null, true, Event.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The parent's menu items are kept, and the calendar action is added after them.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.event_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_calendar) {
            startActivity(new Intent(getActivity(), EventCalendarActivity.class));
            return true;
        }
        // Any other item, the parent's own included, falls through to the parent's handling.
        return super.onOptionsItemSelected(item);
    }
}
