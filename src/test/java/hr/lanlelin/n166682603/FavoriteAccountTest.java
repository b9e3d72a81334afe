/*
 * Covers favorites, the Account tab's sign-in and sign-out, check-in, and the upgrade of a version
 * 1 favorites database. Favorites are set through the listing screen's check box and read back by
 * opening a fresh root screen; sign-in state is checked through the static
 * ClientRequest.ACCOUNT_ID.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.model.Listing;
import com.google.gson.Gson;

import hr.lanlelin.n166682603.ui.activity.CheckInActivity;
import hr.lanlelin.n166682603.ui.activity.LoginActivity;
import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FavoriteAccountTest extends AppTestCase {

    /**
     * Clicks the box only when its state differs, so a second call with the same state leaves it
     * as it is.
     */
    private static ListingActivity favorite(Intent intent, String title, boolean checked) {
        ListingActivity screen = start(ListingActivity.class, intent);
        waitFor(() -> screen(screen).contains(title));
        CheckBox box = (CheckBox) screen.findViewById(R.id.favorite);
        if (box.isChecked() != checked) box.performClick();
        return screen;
    }

    private static void signIn(Activity from, String password) {
        LoginActivity login = next(from, LoginActivity.class);
        type(login, R.id.username, "demo@directory.example");
        type(login, R.id.password, password);
        clickOn(login, "Sign in");
        // A wrong password leaves the login screen open with a toast, so either outcome ends the
        // wait.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void favoritesTabListsTheSavedItemsAndOpensThem() {
        RootActivity root = openRoot();
        openTab(root, "Favorites");
        waitFor(() -> screen(root).contains("No favorites yet"));

        Intent listing = new Intent().putExtra(ListingActivity.EXTRA_LISTING, 1L);
        favorite(listing, "Bistro Gornji", true);
        // Listing 1 is saved twice, once as a listing and once as its deal, giving two favorites.
        favorite(new Intent(listing).putExtra(ListingActivity.EXTRA_DEAL, true), "Lunch for two", true);
        // Saving an already checked item again keeps it checked and adds no third entry.
        assertTrue(((CheckBox) favorite(listing, "Bistro Gornji", true).findViewById(R.id.favorite)).isChecked());
        // A new root screen reads the favorites afresh.
        RootActivity again = openRoot();
        openTab(again, "Favorites");
        waitFor(() -> list(again).getCount() == 2);
        click(list(again), 0);
        assertEquals(1, next(again, ListingActivity.class).getIntent().getLongExtra(ListingActivity.EXTRA_LISTING, 0));
        click(list(again), 1);
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertEquals(1, opened.getLongExtra(ListingActivity.EXTRA_LISTING, 0));
        assertTrue(opened.getBooleanExtra(ListingActivity.EXTRA_DEAL, false));

        // Unchecking the listing leaves only the deal.
        favorite(listing, "Bistro Gornji", false);
        RootActivity last = openRoot();
        openTab(last, "Favorites");
        waitFor(() -> list(last).getCount() == 1);
        assertTrue(screen(last).contains("Lunch for two"));
    }

    @Test
    public void signInOutAndCheckIn() {
        RootActivity root = openRoot();
        openTab(root, "Account");
        assertTrue(screen(root).contains("Not signed in"));
        clickOn(root, "Sign in");
        signIn(root, "wrong");
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        clickOn(root, "Sign in");
        signIn(root, "secret");
        // The demo account's id, 7, lands in the static ACCOUNT_ID once sign-in completes.
        waitFor(() -> ClientRequest.ACCOUNT_ID == 7);
        RootActivity again = openRoot();
        openTab(again, "Account");
        assertTrue(screen(again).contains("Demo User"));

        Listing bistro = new Gson().fromJson("{id:1,title:'Bistro Gornji'}", Listing.class);
        // The cast picks the Parcelable overload of putExtra.
        CheckInActivity checkIn = start(CheckInActivity.class, new Intent().putExtra("module", (android.os.Parcelable) bistro));
        clickOn(checkIn, "Check in");
        waitFor(checkIn::isFinishing);
        assertEquals("You checked in.", ShadowToast.getTextOfLatestToast());
        // The server records the check-in as the listing and account ids.
        assertEquals("{\"listing\":1,\"account\":7}", server.data.getAsJsonArray("check_in").get(0).toString());

        clickOn(again, "Sign out");
        waitFor(() -> ClientRequest.ACCOUNT_ID == 0);
        assertTrue(screen(again).contains("Not signed in"));
    }

    @Test
    public void versionOneDatabaseIsUpgraded() {
        // A version 1 database whose tables have only id and title.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("favorites.db"), null);
        old.execSQL("CREATE TABLE articles (id INTEGER PRIMARY KEY, title TEXT)");
        old.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY, title TEXT)");
        old.setVersion(1);
        old.close();
        // Opening it through Database upgrades it to version 2; these queries fail if the new
        // columns were not added.
        SQLiteDatabase upgraded = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor articles = upgraded.rawQuery("SELECT totalReviews, summary FROM articles", null);
        Cursor events = upgraded.rawQuery("SELECT locationInformation FROM events", null);
        // 2 article columns plus 1 event column, less 1, gives 2.
        assertEquals(2, articles.getColumnCount() + events.getColumnCount() - 1);
        assertEquals(2, upgraded.getVersion());
    }
}
