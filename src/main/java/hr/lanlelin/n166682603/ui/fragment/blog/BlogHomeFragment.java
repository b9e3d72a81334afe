/*
 * Plugs blog posts into ModuleResultFragment by naming BlogResult as the result class and a
 * generic ModuleAdapter for the rows.
 */
package hr.lanlelin.n166682603.ui.fragment.blog;

import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.BlogPost;
import com.arcasolutions.lib.api.client.model.BlogResult;

import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.fragment.ModuleResultFragment;

import java.util.ArrayList;

/**
 * The "blog" tab, newest posts first; with a keyword, the posts that have it.
 */
public class BlogHomeFragment extends ModuleResultFragment<BlogPost> {

    @Override
    protected Class<? extends BaseResult> getResultClass() {
        return BlogResult.class;
    }

    @Override
    protected ModuleAdapter<BlogPost> getAdapter() {
        // Each call builds a new adapter over its own empty list, so separate calls share no rows.
        return new ModuleAdapter<>(getActivity(), new ArrayList<BlogPost>());
    }
}
