/*
 * Base for the app's Robolectric tests. Before each test it starts a DirectoryServer, clears the
 * static location state, points the app's client at the server and gives HTTPS the server's TLS
 * context; after each test it stops the server. Subclasses drive screens with the static helpers,
 * which start activities, follow the intent one screen starts into the next, find views by type or
 * text and click them. waitFor is how answers get in, by idling the main looper until a condition
 * holds, and leftBeforeTheAnswer holds the server's monitor so a screen can be left before its
 * data arrives.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.ClientRequest;

import hr.lanlelin.n166682603.location.LocationUtils;
import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import server.DirectoryServer;

/**
 * Runs the app against the directory stand-in, started afresh on a free port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * A new server is made for every test and stopped after it; tests lock on it to hold answers
     * back and edit its data to change what it serves.
     */
    protected DirectoryServer server;

    @Before
    public void startServer() throws Exception {
        server = new DirectoryServer(0);
        // These static fields outlive a single test, so a location left by an earlier test is
        // cleared before the app is pointed at the new server.
        LocationUtils.LAST_LOCATION = null;
        ClientRequest.MY_LOCATION = null;
        pointAppAt("127.0.0.1:" + server.getPort());
        // HttpsURLConnection instances made after this use the server's TLS context, so the app's
        // HTTPS requests can reach the local server.
        HttpsURLConnection.setDefaultSSLSocketFactory(DirectoryServer.tls().getSocketFactory());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void pointAppAt(String address) {
        App.setEdirectoryInfo(address, "test");
        ((App) RuntimeEnvironment.getApplication()).setupClientRequest();
    }

    /** Lets the main looper run, answers from the server included, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 30-second deadline is real time, while idleFor moves the looper's clock 20 ms per
        // round; the 10 ms sleep gives the server's and other background threads real time between
        // rounds.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after idling, so the looper runs at least once, and before
            // the deadline check, so a condition met on the last round still passes.
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From the splash to the root screen with its first tab loaded. */
    protected static RootActivity openRoot() {
        SplashActivity splash = start(SplashActivity.class, null);
        // peek leaves the started intent queued so next can take it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        RootActivity root = next(splash, RootActivity.class);
        waitFor(() -> root.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return root;
    }

    /** Picks the drawer's tab with the label. */
    protected static void openTab(RootActivity root, String label) {
        ListView drawer = (ListView) root.findViewById(R.id.navigation_drawer);
        // Every drawer item must be a Tab for the cast; a label matching no item clicks nothing
        // and the test goes on.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (label.equals(((com.arcasolutions.lib.api.client.model.Tab) drawer.getItemAtPosition(i)).getLabel())) click(drawer, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list shown in the screen's container. */
    protected static AbsListView list(Activity activity) {
        return find(activity.findViewById(R.id.container), AbsListView.class);
    }

    /**
     * Depth-first: the view itself if it matches, else the first match found scanning children
     * from last to first, else null.
     */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with the text, an action bar's item or a button. */
    protected static void clickOn(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        // A hidden view hides its whole subtree, so nothing out of view is clicked; children are
        // scanned first to last and the first exact text match wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(AbsListView list, int position) {
        // No row view is passed, so the listener gets null for the view and only the position and
        // the adapter's id for that row.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; visible attaches its window
        // so isShown checks and clicks work on it.
        return Robolectric.buildActivity(type, intent).setup().visible().windowFocusChanged(true).get();
    }

    /**
     * Opens the screen, left by Back and then by Home while the server holds its answer; the one
     * left by Home holds its content once the answer is in, and is shown again.
     */
    protected <T extends FragmentActivity> T leftBeforeTheAnswer(Class<T> type, Intent intent) {
        ActivityController<T> back;
        ActivityController<T> home;
        // While this monitor is held the server's answers wait, so both screens are built and left
        // before any data arrives.
        synchronized (server) {
            back = Robolectric.buildActivity(type, intent).setup();
            // Finishing before the lifecycle steps makes the first screen end as after Back.
            back.get().finish();
            back.pause().stop().destroy();
            // The second is only paused and stopped, as after Home, so it stays alive to take its
            // answer.
            home = Robolectric.buildActivity(type, intent).setup().pause().stop();
        }
        // Once the monitor is released the answer comes in; the stopped screen counts as loaded
        // when a fragment sits in its container, and only then is it restarted and resumed.
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return home.restart().resume().get();
    }

    /** Starts the activity that the given one started last, of the expected class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started intent is
        // followed once; none, or one for another class, fails with the expected class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** The texts of the shown text views, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Pre-order walk: a view's own text comes before its children's, hidden subtrees are
        // skipped and empty texts left out.
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Starting at the decor view, text in the action bar counts along with the content.
     */
    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
