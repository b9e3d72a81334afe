/*
 * Plugs articles into ModuleResultFragment by naming ArticleResult as the result class and a
 * generic ModuleAdapter for the rows.
 */
package hr.lanlelin.n166682603.ui.fragment.article;

import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.ArticleResult;
import com.arcasolutions.lib.api.client.model.BaseResult;

import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.fragment.ModuleResultFragment;

import java.util.ArrayList;

/**
 * The "articles" tab, newest first; with a keyword, the articles that have it.
 */
public class ArticleHomeFragment extends ModuleResultFragment<Article> {

    @Override
    protected Class<? extends BaseResult> getResultClass() {
        return ArticleResult.class;
    }

    @Override
    protected ModuleAdapter<Article> getAdapter() {
        // Each call builds a new adapter over its own empty list, so separate calls share no rows.
        return new ModuleAdapter<>(getActivity(), new ArrayList<Article>());
    }
}
