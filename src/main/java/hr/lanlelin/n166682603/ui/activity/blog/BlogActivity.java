package hr.lanlelin.n166682603.ui.activity.blog;

import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.BlogResult;

import hr.lanlelin.n166682603.ui.activity.article.ArticleActivity;

/**
 * Shows one blog post, loaded by the id passed in EXTRA_BLOG_ID.
 */
public class BlogActivity extends ArticleActivity {
    public static final String EXTRA_BLOG_ID = "blogId";

    @Override
    protected String getIdExtra() {
        return EXTRA_BLOG_ID;
    }

    @Override
    protected Class<? extends BaseResult> getResultClass() {
        return BlogResult.class;
    }
}
