/*
 * Checks the screens reached from drawer tabs and the notifications posted at start, with each
 * test opening the root through AppTestCase. Two of the tests edit server.data before openRoot, so
 * that the data fetched at start already holds the added entry.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.fragment.listing.ListingHomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagesTest extends AppTestCase {

    @Test
    public void aboutShowsTheAboutTextAndVersion() {
        RootActivity root = openRoot();
        openTab(root, "About");
        assertTrue(screen(root).contains("The city directory: places, deals and events of Zagreb."));
        assertTrue(screen(root).contains("Version 10.11"));
    }

    @Test
    public void eachCustomPageTabShowsItsPage() {
        RootActivity root = openRoot();
        openTab(root, "Parking");
        waitFor(() -> screen(root).contains("Park in the garages around the centre; the streets are zoned."));
        openTab(root, "Contact");
        waitFor(() -> screen(root).contains("Write to the editors at editors@directory.example."));
        assertEquals("Contact", root.getTitle().toString());
    }

    @Test
    public void tabOfAnUnknownLinkKeepsTheShownScreen() {
        // Added before openRoot, so the configuration fetched at start lists a tab whose link the
        // app has no screen for. Gson's parser takes the unquoted keys and single-quoted values.
        server.data.getAsJsonArray("configuration").get(0).getAsJsonObject().getAsJsonArray("tabs")
                .add(com.google.gson.JsonParser.parseString("{id:0,label:'Weather',link:'weather'}"));
        RootActivity root = openRoot();
        openTab(root, "Weather");
        assertEquals("Listings", root.getTitle().toString());
        assertTrue(root.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListingHomeFragment);
    }

    @Test
    public void reviewsTabListsTheNewestReviews() {
        RootActivity root = openRoot();
        openTab(root, "Reviews");
        waitFor(() -> list(root).getCount() == 3);
        // The first two screen texts belong to one review: its listing with the rating, then its
        // text.
        assertEquals("Kava Bar · 3.0 ★", screen(root).get(0));
        assertEquals("Good coffee, slow service.", screen(root).get(1));
    }

    @Test
    public void newNotificationsArePostedOnce() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        openRoot();
        waitFor(() -> shadowOf(manager).size() == 2);
        // Notifications are looked up by the ids in the data. "android.title" is the extra that
        // holds a notification's title.
        assertEquals("Advent in Zagreb", shadowOf(manager).getNotification(701).extras.getString("android.title"));
        // Clears the posted notifications, so only what the second start posts is counted.
        manager.cancelAll();
        server.data.getAsJsonArray("notification").add(com.google.gson.JsonParser.parseString("{id:703,title:'Later'}"));
        openRoot();
        // Waits for any notification and then asserts exactly one, so 701 and the other first
        // notification must not be posted again.
        waitFor(() -> shadowOf(manager).size() > 0);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Later", shadowOf(manager).getNotification(703).extras.getString("android.title"));
    }
}
