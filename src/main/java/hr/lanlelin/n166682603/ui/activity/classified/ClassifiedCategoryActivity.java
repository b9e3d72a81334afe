/*
 * Walks down the classified category tree, one activity per level. With no category extra it shows
 * the top level under a generic title; with one it shows that category's children. Picking a
 * category that has subcategories starts another instance of this screen for it, and picking a
 * leaf opens ClassifiedResultActivity filtered by it. Back therefore climbs one level at a time.
 */
package hr.lanlelin.n166682603.ui.activity.classified;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.ClassifiedCategoryResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

public class ClassifiedCategoryActivity extends BaseActivity implements GenericCategoryFragment.OnCategorySelectionListener {
    /**
     * Holds the value "category", which differs from ClassifiedResultActivity.EXTRA_CATEGORY
     * ("extra:category"); each target screen must be given its own key.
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
            fragment = GenericCategoryFragment.newInstance(ClassifiedCategoryResult.class);
            setTitle(R.string.categories);
        } else {
            // A category with id 0 gets the generic title: id 0 shows the "categories" string,
            // while id 12 named "Cars" shows "Cars".
            setTitle((category.getId() != 0) ? category.getName() : getString(R.string.categories));
            fragment = GenericCategoryFragment.newInstance(ClassifiedCategoryResult.class, category);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onCategorySelected(int position, Category category, Resource resource) {
        // A category reporting 3 subcategories opens another level of this screen; one reporting 0
        // goes straight to its results.
        if (category.getTotalSubs() > 0) {
            Intent intent = new Intent(this, ClassifiedCategoryActivity.class);
            intent.putExtra(EXTRA_CATEGORY, category);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ClassifiedResultActivity.class);
            intent.putExtra(ClassifiedResultActivity.EXTRA_CATEGORY, category);
            startActivity(intent);
        }
    }
}
