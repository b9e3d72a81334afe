package hr.lanlelin.n166682603.ui.activity.blog;

import android.support.v4.app.Fragment;

import hr.lanlelin.n166682603.ui.activity.article.ArticleResultActivity;
import hr.lanlelin.n166682603.ui.fragment.blog.BlogHomeFragment;

/**
 * The blog posts with the keyword passed in EXTRA_KEYWORD; a row opens the post.
 */
public class BlogResultActivity extends ArticleResultActivity {

    @Override
    protected Fragment createFragment() {
        return new BlogHomeFragment();
    }
}
