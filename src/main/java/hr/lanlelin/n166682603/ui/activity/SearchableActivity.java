/*
 * Base activity that turns a finished search into navigation: it picks a result activity from the
 * module class, passes the keyword and, for some modules, the location, then replaces itself with
 * that screen. Listing, Event, Deal and Classified carry a location; Article and BlogPost carry
 * only the keyword. Cancelling does nothing.
 */
package hr.lanlelin.n166682603.ui.activity;

import android.content.Intent;

import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.BlogPost;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.OnEditSearchListener;
import hr.lanlelin.n166682603.ui.activity.article.ArticleResultActivity;
import hr.lanlelin.n166682603.ui.activity.blog.BlogResultActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedResultActivity;
import hr.lanlelin.n166682603.ui.activity.deal.DealResultActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventResultActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingResultActivity;

public class SearchableActivity extends BaseActivity implements OnEditSearchListener {

    @Override
    public void onCancel() {

    }

    @Override
    public void onDone(String keyword, String location, Class<? extends Module> moduleClass) {
        // Stays null for a module class with no matching branch. In that case nothing starts and
        // this activity remains.
        Intent intent = null;
        if (Listing.class.equals(moduleClass)) {
            intent = new Intent(this, ListingResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
        } else if (Article.class.equals(moduleClass)) {
            intent = new Intent(this, ArticleResultActivity.class);
            intent.putExtra("extra:keyword", keyword);
        } else if (Event.class.equals(moduleClass)) {
            intent = new Intent(this, EventResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
        } else if (Deal.class.equals(moduleClass)) {
            intent = new Intent(this, DealResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
        } else if (Classified.class.equals(moduleClass)) {
            intent = new Intent(this, ClassifiedResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
        }  else if (BlogPost.class.equals(moduleClass)) {
            intent = new Intent(this, BlogResultActivity.class);
            intent.putExtra("extra:keyword", keyword);
        }
        // Passing zero animations makes the switch instant, and finish takes this activity off the
        // back stack, so Back does not return to it.
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }

    }
}
