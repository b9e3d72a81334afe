/*
 * Drives the app's nearby map through the AppTestCase helpers against the test server, whose
 * answers come from the JSON in server.data. A position is simulated before each test, so the
 * app's requests carry lat and lon. The map is reached through the fragment in R.id.container and
 * its child in R.id.nearbyContainer. One test walks the map, its paged list, the searches and the
 * deals variant, and the other probes which points count as inside the shown area.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.model.Listing;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import hr.lanlelin.n166682603.ui.activity.NearbyActivity;
import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.fragment.map.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NearbyTest extends AppTestCase {

    @Before
    public void locateTheDevice() {
        // The polygon test below measures from this position; ClientRequest adds lat and lon to a
        // request only once MY_LOCATION is set.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.812);
        here.setLongitude(15.972);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(here);
        waitFor(() -> ClientRequest.MY_LOCATION != null);
    }

    /**
     * Throws a NullPointerException while R.id.container is empty, and a ClassCastException if the
     * child in R.id.nearbyContainer is not a MapFragment.
     */
    private static MapFragment map(android.support.v4.app.FragmentActivity activity) {
        Fragment nearby = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return (MapFragment) nearby.getChildFragmentManager().findFragmentById(R.id.nearbyContainer);
    }

    /**
     * Titles come in the order the map returns its markers, which the get(0) and toString
     * assertions depend on.
     */
    private static List<String> markers(MapFragment map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMap().getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    @Test
    public void nearbyItemsOnTheMapAsAPagedListAndSearchedInPlace() {
        RootActivity root = openRoot();
        openTab(root, "Nearby");
        waitFor(() -> markers(map(root)).size() == 10);
        assertEquals("Vegan Corner", markers(map(root)).get(0));
        // Kept so the test can show that the list toggle and the searches reuse this same
        // fragment.
        MapFragment map = map(root);

        clickOn(root, "View as list");
        AbsListView rows = list(root);
        // Ten listings of the first page plus one more row; with 11 rows, getCount() - 2 selects
        // index 9, the last listing.
        waitFor(() -> rows.getCount() == 10 + 1 && screen(root).contains("View as map"));
        // Holds the listing data and sets the key to the number 0, so the page asked for inside
        // the block is answered without listings; the held JSON goes back before the second try.
        JsonElement listings = server.data.remove("listing");
        server.data.addProperty("listing", 0);
        // One-element array, because a lambda cannot assign a local variable; it keeps the
        // progress view found while the answer is held, so its hiding can be checked afterwards.
        View[] progress = new View[1];
        synchronized (server) { // page 2 is asked for, and fails once the list is back at its top
            rows.setSelection(rows.getCount() - 2);
            waitFor(() -> (progress[0] = rows.findViewById(R.id.progressBar)).getVisibility() == View.VISIBLE);
            rows.setSelection(0);
        }
        waitFor(() -> progress[0].getVisibility() == View.GONE);
        server.data.add("listing", listings);
        rows.setSelection(rows.getCount() - 2);
        // Twelve listings plus the extra row, so page 2 brought two; rows 0 to 11 are the listings
        // checked next.
        waitFor(() -> rows.getCount() == 12 + 1);
        for (int i = 0; i < 12; i++) assertTrue(map.isItemInPolygon((Listing) rows.getItemAtPosition(i)));
        clickOn(root, "View as map");
        assertTrue(screen(root).contains("View as list"));
        assertEquals(map, map(root));

        clickOn(root, "Search");
        type(root, R.id.keyword, "kava");
        clickOn(root, "Done");
        waitFor(() -> markers(map).size() == 1);
        assertEquals("Kava Bar", markers(map).get(0));

        openTab(root, "Nearby");
        clickOn(root, "Search");
        type(root, R.id.keyword, "a");
        type(root, R.id.location, "Trg");
        clickOn(root, "Done");
        waitFor(() -> markers(map).size() == 2);
        assertEquals("[Kava Bar, Čajana]", markers(map).toString());

        openTab(root, "Deals");
        waitFor(() -> screen(root).contains("Find near me"));
        clickOn(root, "Find near me");
        NearbyActivity deals = next(root, NearbyActivity.class);
        assertEquals("Deals nearby", deals.getTitle().toString());
        waitFor(() -> markers(map(deals)).size() == 7);
    }

    @Test
    public void polygonHoldsTheItemsOfTheAreaShownOnly() {
        // Listing.class goes in as a Serializable extra under "module".
        NearbyActivity nearby = start(NearbyActivity.class, new android.content.Intent().putExtra("module", Listing.class));
        waitFor(() -> markers(map(nearby)).size() == 10);
        Gson gson = new Gson();
        MapFragment map = map(nearby);
        // Gson accepts the unquoted keys. From 45.812, 15.972: 0.05 north with 0.048 east is
        // inside, 0.058 north or 0.058 east is outside, and 0.062 south and west is outside.
        assertTrue(map.isItemInPolygon(gson.fromJson("{latitude:45.862,longitude:16.02}", Listing.class)));
        assertFalse(map.isItemInPolygon(gson.fromJson("{latitude:45.87,longitude:15.972}", Listing.class)));
        assertFalse(map.isItemInPolygon(gson.fromJson("{latitude:45.812,longitude:16.03}", Listing.class)));
        assertFalse(map.isItemInPolygon(gson.fromJson("{latitude:45.75,longitude:15.91}", Listing.class)));
    }
}
