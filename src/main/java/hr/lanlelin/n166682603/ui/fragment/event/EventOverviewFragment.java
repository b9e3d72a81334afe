/*
 * Fills an event's detail screen in the shared overview layout. newInstance attaches the event
 * through withModule, and bind writes its date range and location.
 */
package hr.lanlelin.n166682603.ui.fragment.event;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.fragment.ModuleOverviewFragment;

/**
 * An event's screen, with its dates and place.
 */
public class EventOverviewFragment extends ModuleOverviewFragment {

    public static EventOverviewFragment newInstance(Event event) {
        return withModule(new EventOverviewFragment(), event);
    }

    @Override
    protected void bind(AQuery aq, Module module) {
        Event event = (Event) module;
        // Start and end fill the event_dates format string; unlike the place, this view stays
        // visible even when both dates are empty.
        aq.id(R.id.date).text(getString(R.string.event_dates, event.getStartDate(), event.getEndDate()));
        // The true flag hides the place view when the location text is empty.
        aq.id(R.id.place).text(event.getLocationInformation(), true);
    }
}
