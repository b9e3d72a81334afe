/*
 * Stand-in for Google Maps' map: renders nothing; keeps the camera, the markers, the click
 * listener and the settings set on it, and projects a 320 x 480 dp view around the camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
    private OnMapClickListener mClickListener;

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public OnMapClickListener getOnMapClickListener() {
        return mClickListener;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.position;
    }

    public void animateCamera(CameraUpdate update) {
        // Moves the camera at once, where Google Maps animates the move.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    /**
     * Drops only the markers, where Google Maps also removes shapes and overlays.
     */
    public void clear() {
        mMarkers.clear();
    }

    public Projection getProjection() {
        // Assumes a fixed 320 x 480 dp view, where Google Maps uses the map's real size and
        // Mercator projection.
        double lngSpan = 320 / (256 * Math.pow(2, mCamera.zoom)) * 360;
        double latSpan = lngSpan * 480 / 320 * Math.cos(Math.toRadians(mCamera.target.latitude));
        final double north = mCamera.target.latitude + latSpan / 2, south = north - latSpan;
        final double west = mCamera.target.longitude - lngSpan / 2, east = west + lngSpan;
        return new Projection() {
            @Override
            public VisibleRegion getVisibleRegion() {
                return new VisibleRegion(new LatLng(south, west), new LatLng(south, east),
                        new LatLng(north, west), new LatLng(north, east));
            }
        };
    }

    public interface Projection {
        VisibleRegion getVisibleRegion();
    }
}
