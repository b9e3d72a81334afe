/*
 * Drives the Articles and Blog tabs against the server: each list is checked newest first, a
 * keyword search opens a results screen whose first row opens the detail screen, and a keyword
 * with no match shows the empty message. The article screen is also left before its answer and
 * must still show the article when shown again.
 */
package hr.lanlelin.n166682603;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.ui.activity.RootActivity;
import hr.lanlelin.n166682603.ui.activity.article.ArticleActivity;
import hr.lanlelin.n166682603.ui.activity.article.ArticleResultActivity;
import hr.lanlelin.n166682603.ui.activity.blog.BlogActivity;
import hr.lanlelin.n166682603.ui.activity.blog.BlogResultActivity;

import org.junit.Test;

public class ArticleBlogTest extends AppTestCase {

    private static String title(Activity activity, int position) {
        return ((Module) list(activity).getItemAtPosition(position)).getTitle();
    }

    private static <T extends Activity> T search(RootActivity root, String keyword, Class<T> results) {
        clickOn(root, "Search");
        // Keyword searches on these tabs show no location field.
        assertFalse(root.findViewById(R.id.location).isShown());
        type(root, R.id.keyword, keyword);
        clickOn(root, "Done");
        return next(root, results);
    }

    @Test
    public void articlesNewestFirstSearchAndTheArticleScreen() {
        RootActivity root = openRoot();
        openTab(root, "Articles");
        // Three articles plus one extra row, so position 0 is the newest and 2 the oldest.
        waitFor(() -> list(root).getCount() == 3 + 1);
        assertEquals("Where to eat štrukli", title(root, 0));
        assertEquals("Markets of the city", title(root, 2));

        ArticleResultActivity found = search(root, "markets", ArticleResultActivity.class);
        // One match plus the extra row; position 0 is that match.
        waitFor(() -> list(found).getCount() == 1 + 1);
        click(list(found), 0);
        ArticleActivity article = next(found, ArticleActivity.class);
        waitFor(() -> screen(article).contains("Markets of the city"));
        // Date, author and body must each appear as a whole text on the screen.
        assertTrue(screen(article).containsAll(java.util.Arrays.asList("2026-10-15", "Ana Horvat", "Dolac and the smaller markets.")));
        ArticleActivity again = leftBeforeTheAnswer(ArticleActivity.class, article.getIntent());
        waitFor(() -> screen(again).contains("Markets of the city"));

        // A keyword matching nothing yields the empty message rather than an empty list.
        ArticleResultActivity none = search(root, "volcano", ArticleResultActivity.class);
        waitFor(() -> screen(none).contains("No results found"));
    }

    @Test
    public void blogNewestFirstSearchAndThePostScreen() {
        RootActivity root = openRoot();
        openTab(root, "Blog");
        waitFor(() -> list(root).getCount() == 3 + 1);
        assertEquals("Our new app", title(root, 0));
        assertEquals("Welcome", title(root, 2));

        BlogResultActivity found = search(root, "winter", BlogResultActivity.class);
        waitFor(() -> list(found).getCount() == 1 + 1);
        click(list(found), 0);
        BlogActivity post = next(found, BlogActivity.class);
        waitFor(() -> screen(post).contains("Winter opening hours"));
        assertTrue(screen(post).contains("Shops open longer in December."));

        BlogResultActivity none = search(root, "volcano", BlogResultActivity.class);
        waitFor(() -> screen(none).contains("No results found"));
    }
}
