package hr.lanlelin.n166682603.ui.activity.listing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.ListingCategoryResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

/**
 * Category browser for listings; each level of subcategories opens a new instance of this screen.
 */
public class ListingCategoryActivity extends BaseActivity implements GenericCategoryFragment.OnCategorySelectionListener {
    public static final String EXTRA_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        Fragment fragment;

        if (category == null) {
            fragment = GenericCategoryFragment.newInstance(ListingCategoryResult.class);
            setTitle(R.string.categories);
        } else {
            setTitle((category.getId() != 0) ? category.getName() : getString(R.string.categories));
            fragment = GenericCategoryFragment.newInstance(ListingCategoryResult.class, category);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onCategorySelected(int position, Category category, Resource resource) {
        if (category.getTotalSubs() > 0) {
            Intent intent = new Intent(this, ListingCategoryActivity.class);
            intent.putExtra(EXTRA_CATEGORY, category);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ListingResultActivity.class);
            intent.putExtra(ListingResultActivity.EXTRA_CATEGORY, category);
            startActivity(intent);
        }
    }
}
