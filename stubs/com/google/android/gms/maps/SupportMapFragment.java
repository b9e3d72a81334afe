/* Stand-in for Google Maps' map fragment: a plain grey area in place of the rendered map, with the GoogleMap stand-in that keeps what is set on it. */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(200);
        return view;
    }

    public GoogleMap getMap() {
        return mMap;
    }
}
