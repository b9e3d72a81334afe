/* Stand-in for Google Maps' map settings: keeps what is set. */
package com.google.android.gms.maps;

public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean allGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    /**
     * Unlike Google Maps, this leaves zoomGesturesEnabled as set.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
