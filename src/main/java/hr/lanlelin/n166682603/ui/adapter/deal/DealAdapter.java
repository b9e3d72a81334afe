package hr.lanlelin.n166682603.ui.adapter.deal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.model.Deal;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.fragment.deal.DealBind;
import hr.lanlelin.n166682603.ui.widget.DistanceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Deal rows filled by DealBind from the given row layout.
 */
public class DealAdapter extends ModuleAdapter<Deal> {
    private final int mLayout;

    public DealAdapter(Context context) {
        this(context, new ArrayList<Deal>());
    }

    public DealAdapter(Context context, List<Deal> deals) {
        this(context, deals, R.layout.deal_row);
    }

    protected DealAdapter(Context context, List<Deal> deals, int layout) {
        super(context, deals);
        mLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            DealBind.Holder h = new DealBind.Holder();
            h.image = (ImageView) convertView.findViewById(R.id.image);
            h.title = (TextView) convertView.findViewById(R.id.title);
            h.price = (TextView) convertView.findViewById(R.id.price);
            h.currency = (TextView) convertView.findViewById(R.id.currency);
            h.discount = (TextView) convertView.findViewById(R.id.discount);
            h.distance = (DistanceTextView) convertView.findViewById(R.id.distance);
            h.listingTitle = (TextView) convertView.findViewById(R.id.listingTitle);
            convertView.setTag(h);
        }
        DealBind.bind((DealBind.Holder) convertView.getTag(), getItem(position));
        return convertView;
    }
}
