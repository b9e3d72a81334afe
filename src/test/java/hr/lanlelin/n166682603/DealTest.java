/*
 * Tests the Deals tab and the deal form of ListingActivity, opened with EXTRA_DEAL set: featured
 * deals under a header row, nested categories, keyword search, sharing and redeeming. Redeeming
 * needs a signed-in account; the tests sign in through LoginActivity or log an account in through
 * AccountManager, then check both the screen and the server's data, whose remaining count drops
 * with each redeem. Some tests edit the server's data before opening a screen to change what it
 * serves.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.model.Deal;
import com.google.gson.JsonElement;

import hr.lanlelin.n166682603.ui.activity.LoginActivity;
import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.deal.DealCategoryActivity;
import hr.lanlelin.n166682603.ui.activity.deal.DealResultActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class DealTest extends AppTestCase {

    /**
     * The screen counts as loaded once its redeem view exists in the layout, shown or not.
     */
    private static ListingActivity openDeal(long listingId) {
        ListingActivity deal = start(ListingActivity.class, new Intent()
                .putExtra(ListingActivity.EXTRA_LISTING, listingId).putExtra(ListingActivity.EXTRA_DEAL, true));
        waitFor(() -> deal.findViewById(R.id.redeem) != null);
        return deal;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void featuredDealsCategoriesAndTheDealScreen() {
        RootActivity root = openRoot();
        openTab(root, "Deals");
        // One header row, holding the links, plus five featured deals.
        waitFor(() -> list(root).getCount() == 1 + 5);
        assertTrue(screen(root).contains("Find near me"));
        View grid = list(root); // a tap on the header row beside its links opens nothing
        // A down and an up at x 1, one pixel below the top padding, land on the header row but on
        // none of its links.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            grid.onTouchEvent(MotionEvent.obtain(0, 0, action, 1, grid.getPaddingTop() + 1, 0));
        }
        // peek leaves the queue alone; null means the tap started nothing.
        assertEquals(null, shadowOf(root).peekNextStartedActivity());

        // Position 0 is the header, so the first deal sits at 1 and position 3 is the third.
        assertEquals("Burger menu", ((Deal) list(root).getItemAtPosition(1)).getTitle());
        click(list(root), 3);
        ListingActivity deal = next(root, ListingActivity.class);
        waitFor(() -> screen(deal).contains("Lunch for two"));
        List<String> shown = screen(deal);
        // Each value must appear as its own text; the savings text spans two lines.
        for (String text : new String[]{"10", "10 remaining", "Expires on 2027-01-31", "One per customer.", "20%\nsavings",
                "Valid on weekdays.", "Redeem"}) {
            assertTrue(text, shown.contains(text));
        }
        clickOn(deal, "Share");
        // Before a redeem, Share sends the title and the deal's web address.
        assertEquals("Lunch for two http://directory.example/deal/101",
                shadowOf(deal).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        ListingActivity again = leftBeforeTheAnswer(ListingActivity.class, deal.getIntent());
        waitFor(() -> screen(again).contains("Lunch for two"));

        clickOn(root, "Browse by category");
        DealCategoryActivity categories = next(root, DealCategoryActivity.class);
        waitFor(() -> list(categories).getCount() == 2);
        click(list(categories), 0);
        // A category with children opens another category screen rather than results.
        DealCategoryActivity dining = next(categories, DealCategoryActivity.class);
        assertEquals("Dining", dining.getTitle().toString());
        waitFor(() -> list(dining).getCount() == 2);
        click(list(dining), 0);
        DealResultActivity lunch = next(dining, DealResultActivity.class);
        waitFor(() -> list(lunch).getCount() == 3 + 1);
        // The results hold three deals plus one extra row; the row at position 1 carries listing
        // id 13 in the intent its click starts.
        assertEquals("Coffee & cake", ((Deal) list(lunch).getItemAtPosition(1)).getTitle());
        click(list(lunch), 1);
        assertEquals(13, next(lunch, ListingActivity.class).getIntent().getLongExtra(ListingActivity.EXTRA_LISTING, 0));

        clickOn(lunch, "Search");
        type(lunch, R.id.keyword, "pizza");
        clickOn(lunch, "Done");
        DealResultActivity found = next(lunch, DealResultActivity.class);
        waitFor(() -> list(found).getCount() == 1 + 1);
    }

    @Test
    public void withoutFeaturedDealsTheTabShowsTheEmptyView() {
        // Dropping the featured flag from every deal leaves the tab nothing to list.
        for (JsonElement deal : server.data.getAsJsonArray("deal")) deal.getAsJsonObject().remove("featured");
        RootActivity root = openRoot();
        openTab(root, "Deals");
        // The empty view is looked up each round since it may not exist yet.
        waitFor(() -> root.findViewById(R.id.text) != null && root.findViewById(R.id.text).isShown());
        assertFalse(screen(root).contains("Find near me"));
    }

    @Test
    public void redeemSignsInFirstThenGivesACodeAndOneFewerRemaining() {
        ListingActivity deal = openDeal(1);
        clickOn(deal, "Redeem");
        // Redeem without an account starts the sign-in for a result; the test runs that screen
        // itself and hands its OK back.
        ShadowActivity.IntentForResult login = shadowOf(deal).getNextStartedActivityForResult();
        LoginActivity signIn = start(LoginActivity.class, login.intent);
        type(signIn, R.id.username, "demo@directory.example");
        type(signIn, R.id.password, "secret");
        clickOn(signIn, "Sign in");
        waitFor(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // The request code is taken from the recorded intent, so the deal screen matches the
        // result to its own request.
        shadowOf(deal).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitFor(() -> deal.findViewById(R.id.redeemBox).isShown());
        assertFalse(deal.findViewById(R.id.redeem).isShown());
        // A redeem swaps the button for the code box; the code has 8 characters and the count
        // falls from 10 to 9 on screen and in the server's data.
        assertEquals(8, text(deal, R.id.redeemCode).length());
        assertEquals("9 remaining", text(deal, R.id.remaing));
        assertEquals(9, server.data.getAsJsonArray("deal").get(0).getAsJsonObject().get("remaining").getAsInt());
        clickOn(deal, "Share");
        // After a redeem, Share sends the title and the code on a second line.
        assertEquals("Lunch for two\n" + text(deal, R.id.redeemCode),
                shadowOf(deal).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // A fresh screen for the same deal and account shows the redeemed state and the same code
        // without redeeming again.
        ListingActivity reopened = openDeal(1);
        assertTrue(reopened.findViewById(R.id.redeemBox).isShown());
        assertFalse(reopened.findViewById(R.id.redeem).isShown());
        clickOn(reopened, "Share");
        assertEquals("Lunch for two\n" + text(deal, R.id.redeemCode),
                shadowOf(reopened).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // A second account, 8, is added to the server and signed in directly; its redeem goes
        // through the confirm dialog and takes the count from 9 to 8.
        server.data.getAsJsonArray("account").add(com.google.gson.JsonParser.parseString("{id:8,username:'other@directory.example'}"));
        hr.lanlelin.n166682603.util.AccountManager.from(org.robolectric.RuntimeEnvironment.getApplication())
                .login(new com.google.gson.Gson().fromJson("{\"id\":8}", com.arcasolutions.lib.api.client.model.Account.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListingActivity other = openDeal(1);
        clickOn(other, "Redeem");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> other.findViewById(R.id.redeemBox).isShown());
        assertEquals("8 remaining", text(other, R.id.remaing));
    }

    @Test
    public void failedRedeemSaysSo() {
        // With none remaining and account 7 signed in, the confirmed redeem fails: the failure
        // message shows and the redeem button stays.
        server.data.getAsJsonArray("deal").get(0).getAsJsonObject().addProperty("remaining", 0);
        hr.lanlelin.n166682603.util.AccountManager.from(org.robolectric.RuntimeEnvironment.getApplication())
                .login(new com.google.gson.Gson().fromJson("{\"id\":7}", com.arcasolutions.lib.api.client.model.Account.class));
        ListingActivity deal = openDeal(1);
        clickOn(deal, "Redeem");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Something went wrong. Try again later.".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(deal.findViewById(R.id.redeem).isShown());
    }
}
