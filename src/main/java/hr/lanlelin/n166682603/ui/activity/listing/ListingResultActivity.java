package hr.lanlelin.n166682603.ui.activity.listing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.model.Category;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.SearchableActivity;
import hr.lanlelin.n166682603.ui.fragment.listing.ListingResultFragment;

/**
 * Lists listings either for a category or for a keyword and location search.
 */
public class ListingResultActivity extends SearchableActivity implements OnModuleSelectionListener {
    public static final String EXTRA_KEYWORD = "extra:keyword";
    public static final String EXTRA_LOCATION = "extra:location";
    public static final String EXTRA_CATEGORY = "extra:category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        Fragment fragment;

        if (category != null) {
            fragment = ListingResultFragment.newInstance(category);
        } else {
            fragment = ListingResultFragment.newInstance(getIntent().getStringExtra(EXTRA_KEYWORD),
                    getIntent().getStringExtra(EXTRA_LOCATION));
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onModuleSelected(int position, com.arcasolutions.lib.api.client.model.Module module) {
        Intent intent = new Intent(this, ListingActivity.class);
        intent.putExtra(ListingActivity.EXTRA_LISTING, module.getId());
        startActivity(intent);
    }
}
