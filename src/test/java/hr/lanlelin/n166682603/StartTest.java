/*
 * Runs the splash against the AppTestCase server and changes that server per test. It points the
 * app at an unknown host, stops the server, or holds its answers with synchronized (server) while
 * the splash goes through its lifecycle. Each path ends at RootActivity, reached through next, or
 * at the retry screen or a dialog. Native graphics mode lets the first test draw the window into a
 * real bitmap.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.SplashActivity;
import hr.lanlelin.n166682603.ui.fragment.listing.ListingHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start: the splash fetches the configuration, and the root screen opens with its
 * tabs in the drawer and the first tab shown. Prints the screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    /**
     * Drawer labels are joined with ", " from the Tab items, so the expected string fixes both the
     * set of tabs and their order.
     */
    @Test
    public void splashOpensTheConfiguredTabs() throws Exception {
        RootActivity root = openRoot();
        waitFor(() -> screen(root).contains("Food & Drink"));

        ListView drawer = (ListView) root.findViewById(R.id.navigation_drawer);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < drawer.getCount(); i++) tabs.append(i == 0 ? "" : ", ").append(((com.arcasolutions.lib.api.client.model.Tab) drawer.getItemAtPosition(i)).getLabel());
        assertEquals("Listings, Deals, Events, Classifieds, Articles, Blog, Reviews, Nearby, Favorites, Account, About, Parking, Contact", tabs.toString());
        assertTrue(root.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListingHomeFragment);
        List<String> shown = screen(root);
        assertEquals("Listings", root.getSupportActionBar().getTitle());

        System.out.println("Title: " + root.getSupportActionBar().getTitle());
        System.out.println("Drawer tabs: " + tabs);
        System.out.println("Screen: " + shown);
        View window = root.getWindow().getDecorView();
        // createBitmap throws if the decor view has a zero width or height. FileOutputStream
        // throws unless a target directory exists under the working directory. PNG ignores the
        // quality of 100.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/screen.png");
    }

    @Test
    public void unknownHostShowsRetryThatAsksAgain() {
        // The .invalid domain is reserved and never resolves, so each fetch fails at the name
        // lookup.
        pointAppAt("no-such-host.invalid");
        SplashActivity splash = start(SplashActivity.class, null);
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("no_internet") != null);
        assertTrue(screen(splash).contains("No internet connection."));
        // On each retry the no_internet fragment must be replaced or dropped and the message shown
        // again, so a single working retry is not enough to pass.
        for (int i = 0; i < 4; i++) {
            Fragment shown = splash.getSupportFragmentManager().findFragmentByTag("no_internet");
            splash.findViewById(R.id.retry).performClick();
            waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("no_internet") != shown);
            waitFor(() -> screen(splash).contains("No internet connection."));
        }

        // Pointing the app at the local server's port lets the next retry succeed, after which no
        // no_internet fragment may remain.
        pointAppAt("127.0.0.1:" + server.getPort());
        splash.findViewById(R.id.retry).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(null, splash.getSupportFragmentManager().findFragmentByTag("no_internet"));
        next(splash, RootActivity.class);
    }

    @Test
    public void splashLeftWhileLoadingAsksAgainOnReturn() {
        SplashActivity splash;
        synchronized (server) { // holds the server's answers until the splash is back
            // Pause, stop, restart and resume all run while the first answer is held. That answer
            // arrives only after the splash is back, and the root must still be started.
            splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().restart().resume().get();
        }
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, RootActivity.class);
    }

    @Test
    public void refusedConnectionShowsDialogWhoseCancelClosesTheSplash() {
        // With the server stopped, the splash shows a dialog and no no_internet fragment, unlike
        // the unknown host above.
        server.stop();
        SplashActivity splash = start(SplashActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something went wrong.", shadowOf(dialog).getMessage().toString());
        assertEquals(null, splash.getSupportFragmentManager().findFragmentByTag("no_internet"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
    }
}
