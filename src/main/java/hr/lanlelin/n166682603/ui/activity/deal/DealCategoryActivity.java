/*
 * Walks down the deal category tree, one activity per level. With no category extra it shows the
 * top level; with one it shows that category's children under its name. Picking a category with
 * subcategories starts another instance of this screen, and picking a leaf opens
 * DealResultActivity for it. Both fragment factory calls here pass an extra false, which the
 * classified and event category screens do not pass.
 */
package hr.lanlelin.n166682603.ui.activity.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.DealCategoryResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

public class DealCategoryActivity extends BaseActivity implements GenericCategoryFragment.OnCategorySelectionListener {
    /**
     * Holds "category", not the "extra:category" key used by DealResultActivity, so the leaf
     * branch uses that screen's constant.
     */
    public static final String EXTRA_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        Fragment fragment;

        if (category == null) {
            fragment = GenericCategoryFragment.newInstance(DealCategoryResult.class, false);
            setTitle(getString(R.string.categories));
        } else {
            // Id 0 gets the generic "categories" title; any other id shows the category's own
            // name.
            setTitle((category.getId() != 0) ? category.getName() : getString(R.string.categories));
            fragment = GenericCategoryFragment.newInstance(DealCategoryResult.class, category, false);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onCategorySelected(int position, Category category, Resource resource) {
        // A count of 0 subcategories means a leaf, which leads to results instead of a further
        // category level.
        if (category.getTotalSubs() > 0) {
            Intent intent = new Intent(this, DealCategoryActivity.class);
            intent.putExtra(EXTRA_CATEGORY, category);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DealResultActivity.class);
            intent.putExtra(DealResultActivity.EXTRA_CATEGORY, category);
            startActivity(intent);
        }
    }
}
