/*
 * Shows deal search results, built from a category when one is given and otherwise from a keyword
 * and a location. A selected deal is not opened on a deal screen; instead its listing is opened in
 * ListingActivity, with a flag marking that the listing was reached through a deal.
 */
package hr.lanlelin.n166682603.ui.activity.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Deal;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.SearchableActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingActivity;
import hr.lanlelin.n166682603.ui.fragment.deal.DealResultFragment;

public class DealResultActivity extends SearchableActivity implements OnModuleSelectionListener {
    public static final String EXTRA_KEYWORD = "extra:keyword";
    public static final String EXTRA_LOCATION = "extra:location";
    public static final String EXTRA_CATEGORY = "extra:category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        String query = getIntent().getStringExtra(EXTRA_KEYWORD);
        String loc = getIntent().getStringExtra(EXTRA_LOCATION);
        Fragment fragment;

        if (category != null) {
            // A category takes precedence; keyword and location are read but ignored in this
            // branch.
            fragment = DealResultFragment.newInstance(category);
        } else {
            fragment = DealResultFragment.newInstance(query, loc);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onModuleSelected(int position, com.arcasolutions.lib.api.client.model.Module module) {
        Intent intent = new Intent(this, ListingActivity.class);
        // Assumes every module delivered here is a Deal; the id sent is the deal's listing id, not
        // the deal's own id.
        intent.putExtra("extra:listing", ((Deal) module).getListing().getId());
        // These keys are plain literals, so they must match the keys ListingActivity reads.
        intent.putExtra("extra:deal", true);
        startActivity(intent);
    }
}
