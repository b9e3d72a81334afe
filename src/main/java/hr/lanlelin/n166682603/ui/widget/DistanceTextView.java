package hr.lanlelin.n166682603.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.location.LocationUtils;

/**
 * Shows how far a point is from the device's last location; empty while none is known, and for
 * a point at 0,0, which stands for no location.
 */
public class DistanceTextView extends TextView {

    public DistanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(double latitude, double longitude) {
        float meters = latitude == 0 && longitude == 0 ? -1 : LocationUtils.distanceTo(latitude, longitude);
        setText(meters < 0 ? "" : getContext().getString(R.string.distance_km, meters / 1000));
    }
}
