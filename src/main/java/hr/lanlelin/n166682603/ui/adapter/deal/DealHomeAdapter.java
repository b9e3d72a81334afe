package hr.lanlelin.n166682603.ui.adapter.deal;

import android.content.Context;

import com.arcasolutions.lib.api.client.model.Deal;

import hr.lanlelin.n166682603.R;

import java.util.ArrayList;

/**
 * Featured deals as cells of the deals tab's grid, with their listing's name.
 */
public class DealHomeAdapter extends DealAdapter {

    public DealHomeAdapter(Context context) {
        super(context, new ArrayList<Deal>(), R.layout.deal_grid_item);
    }
}
