/*
 * Shows a plain CalendarView and forwards each date the user picks to the hosting activity, which
 * must implement the nested OnDateChangeListener.
 */
package hr.lanlelin.n166682603.ui.fragment.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

/**
 * A month calendar; a picked day goes to the host's OnDateChangeListener.
 */
public class EventCalendarFragment extends Fragment implements CalendarView.OnDateChangeListener {

    /**
     * onSelectedDayChange casts the activity to this type, so a host that does not implement it
     * fails with a ClassCastException.
     */
    public interface OnDateChangeListener {
        /**
         * Day comes first, unlike CalendarView's year-first order; month is passed on as
         * CalendarView gives it, counting from 0.
         */
        void onDateClicked(int day, int month, int year);
    }

    public static EventCalendarFragment newInstance() {
        return new EventCalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout, so the calendar is the fragment's whole view.
        CalendarView calendar = new CalendarView(getActivity());
        calendar.setOnDateChangeListener(this);
        return calendar;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        ((OnDateChangeListener) getActivity()).onDateClicked(dayOfMonth, month, year);
    }
}
