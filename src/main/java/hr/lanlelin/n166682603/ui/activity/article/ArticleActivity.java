package hr.lanlelin.n166682603.ui.activity.article;

import android.os.Bundle;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.ArticleResult;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.ModuleOverviewFragment;

/**
 * Shows one article, loaded by the id passed in EXTRA_ARTICLE_ID; without one it closes.
 */
public class ArticleActivity extends BaseActivity implements RequestListener<BaseResult<Module>> {
    public static final String EXTRA_ARTICLE_ID = "articleId";

    protected String getIdExtra() {
        return EXTRA_ARTICLE_ID;
    }

    protected Class<? extends BaseResult> getResultClass() {
        return ArticleResult.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        long id = getIntent().getLongExtra(getIdExtra(), 0);
        if (id == 0) {
            finish();
        } else {
            ClientRequest request = new ClientRequest.Builder(getResultClass()).id(id).create();
            request.setRequestListener(this);
            request.asyncGet();
        }
    }

    @Override
    public void onSuccess(BaseResult<Module> result) {
        // A screen left by Back takes no answer; one left by Home shows it on its return.
        if (result.getResult() != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ModuleOverviewFragment.newInstance(result.getResult()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        showLoadFailure();
    }

    @Override
    public void onCancel() {
    }
}
