/*
 * Lists events, either from one category or from a keyword and location search. Each factory
 * passes the criteria it does not use as null to withArguments, and the overrides pick EventResult
 * and EventAdapter; EventSectionedResultFragment reuses all of this.
 */
package hr.lanlelin.n166682603.ui.fragment.event;

import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.EventResult;

import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.adapter.event.EventAdapter;
import hr.lanlelin.n166682603.ui.fragment.ModuleResultFragment;

public class EventResultFragment extends ModuleResultFragment<Event> {

    /**
     * Browsing a category, so the keyword and location stay null.
     */
    public static EventResultFragment newInstance(Category category) {
        return withArguments(new EventResultFragment(), category, null, null);
    }

    /**
     * Searching, so the category stays null; each string is passed on as given, null included.
     */
    public static EventResultFragment newInstance(String keyword, String location) {
        return withArguments(new EventResultFragment(), null, keyword, location);
    }

    @Override
    protected Class<? extends BaseResult> getResultClass() {
        return EventResult.class;
    }

    @Override
    protected ModuleAdapter<Event> getAdapter() {
        // Rows use the event-specific adapter rather than the generic ModuleAdapter.
        return new EventAdapter(getActivity());
    }
}
