/*
 * Follows the Classifieds tab from a category through its subcategory and results to one
 * classified, then searches by keyword. A second test covers a classified screen opened without an
 * id and one whose request fails.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedCategoryActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class ClassifiedTest extends AppTestCase {

    @Test
    public void categoriesResultsSearchAndTheClassifiedScreen() {
        RootActivity root = openRoot();
        openTab(root, "Classifieds");
        waitFor(() -> screen(root).contains("Vehicles"));
        click(list(root), 0);
        ClassifiedCategoryActivity vehicles = next(root, ClassifiedCategoryActivity.class);
        // The category screen takes its title from the row picked.
        assertEquals("Vehicles", vehicles.getTitle().toString());
        // This list has no extra row, unlike the results lists, so a count of 1 means one
        // subcategory.
        waitFor(() -> list(vehicles).getCount() == 1);
        click(list(vehicles), 0);
        ClassifiedResultActivity cars = next(vehicles, ClassifiedResultActivity.class);
        waitFor(() -> list(cars).getCount() == 2 + 1);
        click(list(cars), 0);
        ClassifiedActivity car = next(cars, ClassifiedActivity.class);
        waitFor(() -> screen(car).contains("Used city car"));
        List<String> shown = screen(car);
        assertTrue(shown.contains("4,500 EUR"));
        // Email and phone appear as one text joined by a line break.
        assertTrue(shown.contains("seller@mail.example\n+385 91 111 222"));
        ClassifiedActivity again = leftBeforeTheAnswer(ClassifiedActivity.class, car.getIntent());
        waitFor(() -> screen(again).contains("Used city car"));

        clickOn(root, "Search");
        type(root, R.id.keyword, "barista");
        clickOn(root, "Done");
        ClassifiedResultActivity found = next(root, ClassifiedResultActivity.class);
        waitFor(() -> list(found).getCount() == 1 + 1);
    }

    @Test
    public void classifiedScreenClosesWithoutIdAndShowsTheFailureDialog() {
        // Without EXTRA_CLASSIFIED_ID the screen finishes during setup.
        assertTrue(start(ClassifiedActivity.class, new Intent()).isFinishing());
        // With the server stopped the request fails, which must surface as a dialog.
        server.stop();
        start(ClassifiedActivity.class, new Intent().putExtra(ClassifiedActivity.EXTRA_CLASSIFIED_ID, 301L));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}
