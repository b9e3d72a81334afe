/*
 * Opens the next screen after a category is picked.
 */
package hr.lanlelin.n166682603;

import android.content.Context;
import android.content.Intent;

import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.Category;

import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedCategoryActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedResultActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventCategoryActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventResultActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingCategoryActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingResultActivity;
import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

/**
 * For listing, event and classified categories, a category that still has subcategories opens that
 * module's category browser. A category without subcategories opens its result list. Selections
 * from any other resource do nothing.
 */
public class OnCategorySelectionListenerImpl implements GenericCategoryFragment.OnCategorySelectionListener {

    /**
     * Starts activities without a new-task flag, so this should be an Activity context; the
     * platform rejects such starts from other contexts.
     */
    private Context mContext;

    public OnCategorySelectionListenerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onCategorySelected(int position, Category category, Resource resource) {
        if (Resource.LISTING_CATEGORY.equals(resource)) {
            // Example: a category with 3 subcategories opens ListingCategoryActivity to drill
            // down, while one with 0 goes straight to ListingResultActivity.
            if (category.getTotalSubs() > 0) {
                Intent intent = new Intent(mContext, ListingCategoryActivity.class);
                // The browser screen reads the category under the key "category", while the result
                // screens use "extra:category". Each key must match what the receiving activity
                // reads.
                intent.putExtra("category", category);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ListingResultActivity.class);
                intent.putExtra("extra:category", category);
                startActivity(intent);
            }
        } else if (Resource.EVENT_CATEGORY.equals(resource)) {
            // Same split as for listings, using the event screens.
            if (category.getTotalSubs() > 0) {
                Intent intent = new Intent(mContext, EventCategoryActivity.class);
                intent.putExtra("category", category);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, EventResultActivity.class);
                intent.putExtra("extra:category", category);
                startActivity(intent);
            }
        } else if (Resource.CLASSIFIED_CATEGORY.equals(resource)) {
            // Same split again, using the classified screens.
            if (category.getTotalSubs() > 0) {
                Intent intent = new Intent(mContext, ClassifiedCategoryActivity.class);
                intent.putExtra("category", category);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ClassifiedResultActivity.class);
                intent.putExtra("extra:category", category);
                startActivity(intent);
            }
        }
    }

    private void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }
}
