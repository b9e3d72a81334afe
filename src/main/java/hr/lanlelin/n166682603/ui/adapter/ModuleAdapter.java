package hr.lanlelin.n166682603.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.App;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.location.LocationUtils;
import hr.lanlelin.n166682603.ui.widget.DistanceTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of directory items: image, title, a subtitle that subclasses choose and the distance.
 */
public class ModuleAdapter<T extends Module> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> mItems;

    public ModuleAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    public void add(T item) {
        mItems.add(item);
    }

    public void addAll(Collection<T> items) {
        if (items != null) mItems.addAll(items);
    }

    public void clean() {
        mItems.clear();
    }

    /**
     * Nearest first from the device's last location; the order stays while none is known.
     */
    public void orderByDistance() {
        if (LocationUtils.LAST_LOCATION == null) return;
        Collections.sort(mItems, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Float.compare(LocationUtils.distanceTo(a.getLatitude(), a.getLongitude()),
                        LocationUtils.distanceTo(b.getLatitude(), b.getLongitude()));
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.module_row, parent, false);
        T item = getItem(position);
        AQuery aq = new AQuery(view);
        if (URLUtil.isValidUrl(item.getImageUrl())) {
            aq.id(R.id.image).visible().image(item.getImageUrl(), App.imageOpts);
        } else {
            aq.id(R.id.image).gone();
        }
        aq.id(R.id.title).text(item.getTitle());
        aq.id(R.id.subtitle).text(getSubtitle(item), true);
        ((DistanceTextView) view.findViewById(R.id.distance)).init(item.getLatitude(), item.getLongitude());
        return view;
    }

    protected CharSequence getSubtitle(T item) {
        return item.getDescription();
    }
}
