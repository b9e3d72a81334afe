/*
 * Shows event results from one of three sources, chosen in fixed order: a date from the calendar
 * screen, then a category, then a keyword and a location. A date yields a sectioned results
 * fragment, and the other two yield the plain results fragment. A selected event is opened in
 * EventActivity by its id.
 */
package hr.lanlelin.n166682603.ui.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.arcasolutions.lib.api.client.model.Category;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.SearchableActivity;
import hr.lanlelin.n166682603.ui.fragment.event.EventResultFragment;
import hr.lanlelin.n166682603.ui.fragment.event.EventSectionedResultFragment;

import java.util.Calendar;

public class EventResultActivity extends SearchableActivity implements OnModuleSelectionListener {
    public static final String EXTRA_KEYWORD = "extra:keyword";
    public static final String EXTRA_LOCATION = "extra:location";
    public static final String EXTRA_CATEGORY = "extra:category";
    /**
     * Filled by EventCalendarActivity with a Serializable Calendar.
     */
    public static final String EXTRA_CALENDAR = "extra:calendar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, because features cannot be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Calendar calendar = (Calendar) getIntent().getSerializableExtra(EXTRA_CALENDAR);
        Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        String query = getIntent().getStringExtra(EXTRA_KEYWORD);
        String loc = getIntent().getStringExtra(EXTRA_LOCATION);
        Fragment fragment;

        // A date outranks the other extras. For example, an intent carrying both a date and a
        // category shows the sectioned date results and ignores the category.
        if (calendar != null) {
            fragment = EventSectionedResultFragment.newInstance(calendar);
        } else {
            if (category != null) {
                fragment = EventResultFragment.newInstance(category);
            } else {
                // Keyword and location may be null when absent and are passed on unchanged.
                fragment = EventResultFragment.newInstance(query, loc);
            }
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onModuleSelected(int position, com.arcasolutions.lib.api.client.model.Module event) {
        Intent intent = new Intent(this, EventActivity.class);
        // Only the id is passed; EventActivity fetches the full event again from it.
        intent.putExtra(EventActivity.EXTRA_EVENT_ID, event.getId());
        startActivity(intent);
    }
}
