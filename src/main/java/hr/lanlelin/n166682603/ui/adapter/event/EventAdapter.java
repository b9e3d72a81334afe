package hr.lanlelin.n166682603.ui.adapter.event;

import android.content.Context;

import com.arcasolutions.lib.api.client.model.Event;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends ModuleAdapter<Event> {

    public EventAdapter(Context context) {
        this(context, new ArrayList<Event>());
    }

    public EventAdapter(Context context, List<Event> events) {
        super(context, events);
    }

    @Override
    protected CharSequence getSubtitle(Event item) {
        return mContext.getString(R.string.event_when_where, item.getStartDate(), item.getEndDate(),
                item.getLocationInformation());
    }
}
