/*
 * Shows classified search results and opens a chosen classified in ClassifiedActivity. The results
 * fragment is built from a category when the intent carries one, and otherwise from a keyword and
 * a location. The fragment reports selections back through onModuleSelected.
 */
package hr.lanlelin.n166682603.ui.activity.classified;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.model.Category;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.SearchableActivity;
import hr.lanlelin.n166682603.ui.fragment.classified.ClassifiedResultFragment;

public class ClassifiedResultActivity extends SearchableActivity implements OnModuleSelectionListener {
    public static final String EXTRA_KEYWORD = "extra:keyword";
    public static final String EXTRA_LOCATION = "extra:location";
    /**
     * Filled by ClassifiedCategoryActivity when a leaf category is picked.
     */
    public static final String EXTRA_CATEGORY = "extra:category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        // Keyword and location may each be null when absent; they are passed to the fragment
        // unchanged.
        String query = getIntent().getStringExtra(EXTRA_KEYWORD);
        String loc = getIntent().getStringExtra(EXTRA_LOCATION);
        Fragment fragment;

        // A category takes precedence: when one is present, any keyword and location extras are
        // ignored.
        if (category != null) {
            fragment = ClassifiedResultFragment.newInstance(category);
        } else{
            fragment = ClassifiedResultFragment.newInstance(query, loc);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onModuleSelected(int position, com.arcasolutions.lib.api.client.model.Module module) {
        Intent intent = new Intent(this, ClassifiedActivity.class);
        // Only the id is passed; ClassifiedActivity fetches the full classified again from it.
        intent.putExtra(ClassifiedActivity.EXTRA_CLASSIFIED_ID, module.getId());
        startActivity(intent);
    }
}
