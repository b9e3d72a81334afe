/*
 * Hosts a calendar of events and turns a tapped day into an event search for that date. The
 * calendar fragment calls onDateClicked, which builds a Calendar for the day and opens
 * EventResultActivity with it.
 */
package hr.lanlelin.n166682603.ui.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.event.EventCalendarFragment;

import java.util.Calendar;

public class EventCalendarActivity extends BaseActivity implements EventCalendarFragment.OnDateChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        EventCalendarFragment ecf = EventCalendarFragment.newInstance();

        // The fragment is the screen's content, so it stays off the back stack and Back leaves
        // the screen at once.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ecf)
                .commit();
    }

    @Override
    public void onDateClicked(int day, int month, int year) {

        // getInstance starts from the current moment, so the time of day stays at the current
        // time; only year, month and day are replaced.
        Calendar c = Calendar.getInstance();
        // Calendar.set reads the month as zero-based, where 0 is January.
        c.set(year, month, day);

        Intent i = new Intent(EventCalendarActivity.this, EventResultActivity.class);
        // Calendar is Serializable, which is how EventResultActivity reads it back with
        // getSerializableExtra.
        i.putExtra(EventResultActivity.EXTRA_CALENDAR, c);
        startActivity(i);
    }
}
