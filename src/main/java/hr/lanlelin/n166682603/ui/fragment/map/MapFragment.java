/*
 * Draws items on a Google map and tests whether an item lies in the area on screen. setItems
 * clears the old markers, centres the camera, then pins each MapItem. isItemInPolygon reads the
 * camera's current visible region and runs a crossing count over its four corners. Both call
 * getMap(), so they need the map to be ready.
 */
package hr.lanlelin.n166682603.ui.fragment.map;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.model.MapItem;
import com.arcasolutions.lib.api.client.model.Module;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import hr.lanlelin.n166682603.R;

import java.util.List;

/**
 * Map of items around the user's location, a marker each.
 */
public class MapFragment extends SupportMapFragment {

    public void setItems(List<? extends Module> items) {
        GoogleMap map = getMap();
        map.clear();
        // The centre comes from MY_LOCATION when it is known, else from the first item, else 0,0
        // for an empty list.
        LatLng center = ClientRequest.MY_LOCATION != null
                ? new LatLng(ClientRequest.MY_LOCATION.getLatitude(), ClientRequest.MY_LOCATION.getLongitude())
                : items.isEmpty() ? new LatLng(0, 0) : new LatLng(items.get(0).getLatitude(), items.get(0).getLongitude());
        // Zoom 12 is fixed and applied at once, without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 12));
        for (Module item : items) {
            // Items that are not MapItem can still set the centre but get no marker.
            if (item instanceof MapItem) {
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(item.getLatitude(), item.getLongitude()))
                        .title(item.getTitle())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_business)));
            }
        }
    }

    /**
     * Whether the item lies inside the polygon of the area shown, by counting the polygon's edges
     * that a ray from the item crosses.
     */
    public boolean isItemInPolygon(MapItem item) {
        VisibleRegion region = getMap().getProjection().getVisibleRegion();
        // The corners go round the region in order, so each one joined to the next, and the last
        // to the first, gives the four edges.
        LatLng[] polygon = {region.nearLeft, region.nearRight, region.farRight, region.farLeft};
        double lat = item.getLatitude(), lng = item.getLongitude();
        boolean inside = false;
        // j trails i by one and starts at the last corner, so the edges are the pairs (0,3),
        // (1,0), (2,1), (3,2).
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            LatLng a = polygon[i], b = polygon[j];
            // An edge counts only if it straddles the item's latitude, which also keeps its
            // latitude difference from being zero; the item must then lie west of where the edge
            // crosses that latitude. For example, an edge from (0,0) to (10,10) crosses latitude 5
            // at longitude 10*5/10+0 = 5, so an item at (5,2) counts it.
            if ((a.latitude > lat) != (b.latitude > lat)
                    && lng < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                // An odd number of crossings leaves inside true.
                inside = !inside;
            }
        }
        return inside;
    }
}
