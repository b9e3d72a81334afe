/*
 * Opens the detail screen for a selected module, chosen by its runtime class.
 */
package hr.lanlelin.n166682603;

import android.content.Context;
import android.content.Intent;

import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.BlogPost;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.ui.activity.article.ArticleActivity;
import hr.lanlelin.n166682603.ui.activity.blog.BlogActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingActivity;

/**
 * Listings, deals, articles, events, classifieds and blog posts each map to an activity and the
 * extra key it reads. A module of any other class is ignored.
 */
public class OnModuleSelectionListenerImpl implements OnModuleSelectionListener {

    /**
     * Starts activities without a new-task flag, so this is expected to be an Activity context.
     */
    private Context mContext;

    public OnModuleSelectionListenerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onModuleSelected(int position, Module module) {
        // The first matching instanceof branch wins, and only one activity is started per
        // selection.
        if (module instanceof Listing) {
            Intent intent = new Intent(mContext, ListingActivity.class);
            intent.putExtra("extra:listing", module.getId());
            startActivity(intent);
        } else if (module instanceof Deal) {
            // A deal has no screen of its own. It opens its parent listing's screen, passing the
            // listing's id, not the deal's, and extra:deal true. This requires getListing to be
            // non-null.
            Intent intent = new Intent(mContext, ListingActivity.class);
            intent.putExtra("extra:listing", ((Deal)module).getListing().getId());
            intent.putExtra("extra:deal", true);
            startActivity(intent);
        } else if (module instanceof Article) {
            Intent intent = new Intent(mContext, ArticleActivity.class);
            // Extra key names differ per target, such as articleId here versus extra:listing
            // above. Each must match what its activity reads.
            intent.putExtra("articleId", module.getId());
            startActivity(intent);
        } else if (module instanceof Event) {
            Intent intent = new Intent(mContext, EventActivity.class);
            intent.putExtra("eventId", module.getId());
            startActivity(intent);
        } else if (module instanceof Classified) {
            Intent intent = new Intent(mContext, ClassifiedActivity.class);
            intent.putExtra("extra:classified", module.getId());
            startActivity(intent);
        } else if (module instanceof BlogPost) {
            Intent intent = new Intent(mContext, BlogActivity.class);
            // Blog posts are passed under blogId, keyed by the post's own id.
            intent.putExtra("blogId", module.getId());
            startActivity(intent);
        }
    }

    private void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }
}
