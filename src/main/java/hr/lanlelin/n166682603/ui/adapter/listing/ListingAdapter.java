package hr.lanlelin.n166682603.ui.adapter.listing;

import android.content.Context;

import com.arcasolutions.lib.api.client.model.Listing;

import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListingAdapter extends ModuleAdapter<Listing> {

    public ListingAdapter(Context context) {
        this(context, new ArrayList<Listing>());
    }

    public ListingAdapter(Context context, List<Listing> listings) {
        super(context, listings);
    }

    @Override
    protected CharSequence getSubtitle(Listing item) {
        return item.getLocationInformation();
    }
}
