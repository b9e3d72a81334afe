/*
 * Tests the listing side: categories to paged results to a listing screen with its contact, share,
 * map and tag links; a listing without valid contacts or place; screens left before their answer;
 * sorting; the empty view and the failure dialog; and the search form. Several tests hold the
 * server's monitor to keep answers back while a screen is left, and one edits the server's data so
 * its next answer fails.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;

import com.arcasolutions.lib.api.client.model.Listing;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingCategoryActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingResultActivity;
import hr.lanlelin.n166682603.ui.fragment.listing.ListingOverviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class ListingTest extends AppTestCase {

    @Test
    public void browsesCategoriesPagesResultsAndOpensAListing() {
        RootActivity root = openRoot();
        // Without picking a tab the root shows three categories; this list has no extra row.
        waitFor(() -> list(root).getCount() == 3);
        click(list(root), 0);
        ListingCategoryActivity food = next(root, ListingCategoryActivity.class);
        assertEquals("Food & Drink", food.getTitle().toString());
        // The list may not exist until the fragment's view is made, hence the null check.
        waitFor(() -> list(food) != null && list(food).getCount() == 2);
        click(list(food), 0);
        ListingResultActivity results = next(food, ListingResultActivity.class);
        assertEquals("Restaurants", results.getSupportActionBar().getSubtitle());
        // Results come ten to a page plus one extra row.
        waitFor(() -> list(results).getCount() == 10 + 1);
        AbsListView rows = list(results);
        // Selecting the second-to-last row, near the end, loads page two and brings the total to
        // 12.
        rows.setSelection(rows.getCount() - 2);
        waitFor(() -> rows.getCount() == 12 + 1);

        click(rows, 0);
        ListingActivity listing = next(results, ListingActivity.class);
        waitFor(() -> screen(listing).contains("Bistro Gornji"));
        List<String> shown = screen(listing);
        for (String text : new String[]{"2", "Homestyle cooking in the upper town.", "Mon-Sat 10-22", "Terrace, Wi-Fi",
                "Parking: yes", "Street 1, Zagreb", "http://bistro.example"}) {
            assertTrue(text, shown.contains(text));
        }
        clickOn(listing, "Email");
        // Email, the web link, Call and Share each start an intent, checked by its data, action or
        // text.
        assertEquals("mailto:info@bistro.example", shadowOf(listing).getNextStartedActivity().getDataString());
        clickOn(listing, "http://bistro.example");
        assertEquals("http://bistro.example", shadowOf(listing).getNextStartedActivity().getDataString());
        clickOn(listing, "Call");
        assertEquals(Intent.ACTION_DIAL, shadowOf(listing).getNextStartedActivity().getAction());
        clickOn(listing, "Share");
        assertEquals("Bistro Gornji http://directory.example/listing/bistro-gornji",
                shadowOf(listing).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        ListingOverviewFragment overview = (ListingOverviewFragment) listing.getSupportFragmentManager().findFragmentById(R.id.container);
        // The map's first marker sits at the listing's latitude, 45.81, within 1e-9.
        Marker marker = ((SupportMapFragment) overview.getChildFragmentManager().findFragmentById(R.id.maps)).getMap().getMarkers().get(0);
        assertEquals(45.81, marker.getPosition().latitude, 1e-9);
        // The category tag on the screen opens results for that category.
        clickOn(listing, "Restaurants");
        ListingResultActivity tagged = next(listing, ListingResultActivity.class);
        assertEquals("Restaurants", tagged.getSupportActionBar().getSubtitle());
    }

    @Test
    public void listingWithoutValidContactsOrPlaceHidesThem() {
        ListingActivity listing = start(ListingActivity.class,
                new Intent().putExtra(ListingActivity.EXTRA_LISTING, 2L));
        waitFor(() -> screen(listing).contains("Konoba Dalmacija"));
        List<String> shown = screen(listing);
        // None of these labels is shown, and the map is hidden.
        for (String text : new String[]{"Email", "Call", "no url", "Get directions", "Hours"}) {
            assertFalse(text, shown.contains(text));
        }
        assertFalse(listing.findViewById(R.id.maps).isShown());
    }

    @Test
    public void listingLeftBeforeItsAnswerIgnoresTheAnswer() {
        Intent intent = new Intent().putExtra(ListingActivity.EXTRA_LISTING, 2L);
        // The screen is destroyed while the answer is held, so the answer later reaches a screen
        // that is gone.
        synchronized (server) { // holds the answer until the screen is gone
            Robolectric.buildActivity(ListingActivity.class, intent).setup().pause().stop().destroy();
        }
        ListingActivity again = start(ListingActivity.class, intent);
        waitFor(() -> screen(again).contains("Konoba Dalmacija"));
        server.data.addProperty("listing", 0); // the server fails
        synchronized (server) {
            Robolectric.buildActivity(ListingActivity.class, intent).setup().pause().stop().destroy();
        }
        // A second of real time on the looper lets the held failure reach the destroyed screen;
        // the test passes if nothing is thrown meanwhile.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void sortReloadsFromPageOneAndShowsOnlyForSeveralResults() {
        ListingResultActivity cafes = start(ListingResultActivity.class, new Intent());
        waitFor(() -> list(cafes).getCount() == 10 + 1);
        assertTrue(cafes.findViewById(R.id.orderSelection).isShown());
        // The order control's label names the current order; item 1 of its dialog picks
        // alphabetical order.
        clickOn(cafes, "Order by Level");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // Picking an order clears the list at once, leaving only the extra row, and reloads from
        // page one.
        assertEquals(0, list(cafes).getCount() - 1);
        waitFor(() -> list(cafes).getCount() == 10 + 1);
        assertEquals("Order by Alphabetically", ((android.widget.TextView) cafes.findViewById(R.id.orderSelection)).getText().toString());
        // Alphabetical order puts Bistro Gornji first, Grill Maksimir fourth and Steak Kaptol
        // tenth.
        assertEquals("Bistro Gornji", ((Listing) list(cafes).getItemAtPosition(0)).getTitle());
        assertEquals("Grill Maksimir", ((Listing) list(cafes).getItemAtPosition(3)).getTitle());
        assertEquals("Steak Kaptol", ((Listing) list(cafes).getItemAtPosition(9)).getTitle());

        ListingResultActivity hotels;
        synchronized (server) { // left by Home while the first page loads, and back
            hotels = Robolectric.buildActivity(ListingResultActivity.class, new Intent().putExtra("extra:keyword", "Hotel"))
                    .setup().pause().stop().restart().resume().get();
        }
        waitFor(() -> list(hotels).getCount() == 1 + 1);
        // With a single result the order control stays hidden.
        assertFalse(hotels.findViewById(R.id.orderSelection).isShown());
    }

    @Test
    public void emptyCategoryShowsEmptyViewAndFailureTheErrorDialog() {
        ListingResultActivity none = start(ListingResultActivity.class, new Intent().putExtra("extra:keyword", "nothing like it"));
        waitFor(() -> screen(none).contains("No results found"));
        server.stop();
        start(ListingResultActivity.class, new Intent().putExtra("extra:keyword", "a"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With the server stopped, the failure dialog carries the generic message.
        assertEquals("Something went wrong. Try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void searchOpensResultsForKeywordInLocationAndCancelChangesNothing() {
        ListingResultActivity results = start(ListingResultActivity.class, new Intent());
        waitFor(() -> list(results).getCount() == 10 + 1);
        clickOn(results, "Search");
        // Cancel closes the form without starting a screen or reloading the list.
        clickOn(results, "Cancel");
        assertEquals(null, shadowOf(results).getNextStartedActivity());
        assertEquals(10 + 1, list(results).getCount());

        clickOn(results, "Search");
        type(results, R.id.keyword, "bistro");
        type(results, R.id.location, "Zagreb");
        clickOn(results, "Done");
        ListingResultActivity found = next(results, ListingResultActivity.class);
        // A search replaces the current results screen, which finishes.
        assertTrue(results.isFinishing());
        // The subtitle joins keyword and location with "in".
        assertEquals("bistro in Zagreb", found.getSupportActionBar().getSubtitle());
        waitFor(() -> list(found).getCount() == 1 + 1);

        clickOn(found, "Search");
        // Done with empty fields opens all results under an empty subtitle.
        clickOn(found, "Done");
        ListingResultActivity all = next(found, ListingResultActivity.class);
        assertEquals("", all.getSupportActionBar().getSubtitle());
        waitFor(() -> list(all).getCount() == 10 + 1);
    }
}
