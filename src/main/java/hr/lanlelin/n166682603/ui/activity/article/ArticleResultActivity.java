package hr.lanlelin.n166682603.ui.activity.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.OnModuleSelectionListenerImpl;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.SearchableActivity;
import hr.lanlelin.n166682603.ui.fragment.article.ArticleHomeFragment;

/**
 * The articles with the keyword passed in EXTRA_KEYWORD; a row opens the article.
 */
public class ArticleResultActivity extends SearchableActivity implements OnModuleSelectionListener {
    public static final String EXTRA_KEYWORD = "extra:keyword";

    protected Fragment createFragment() {
        return new ArticleHomeFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        Fragment fragment = ArticleHomeFragment.withArguments(createFragment(), null,
                getIntent().getStringExtra(EXTRA_KEYWORD), null);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onModuleSelected(int position, Module module) {
        new OnModuleSelectionListenerImpl(this).onModuleSelected(position, module);
    }
}
