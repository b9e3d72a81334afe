package hr.lanlelin.n166682603.ui.activity.listing;

import android.os.Bundle;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.constant.SearchBy;
import com.arcasolutions.lib.api.client.model.DealResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.deal.DealOverviewFragment;
import hr.lanlelin.n166682603.ui.fragment.listing.ListingOverviewFragment;

/**
 * The screen of the listing whose id came in EXTRA_LISTING; with EXTRA_DEAL, of that listing's
 * deal.
 */
public class ListingActivity extends BaseActivity implements RequestListener<DealResult> {
    public static final String EXTRA_LISTING = "extra:listing";
    public static final String EXTRA_DEAL = "extra:deal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        long listingId = getIntent().getLongExtra(EXTRA_LISTING, 0);
        if (getIntent().getBooleanExtra(EXTRA_DEAL, false)) {
            ClientRequest request = new ClientRequest.Builder(DealResult.class)
                    .searchBy(SearchBy.LISTING)
                    .id(listingId)
                    .create();
            request.setRequestListener(this);
            request.asyncGet();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ListingOverviewFragment.newInstance(listingId))
                    .commit();
        }
    }

    @Override
    public void onSuccess(DealResult result) {
        // A screen left by Back takes no answer; one left by Home shows it on its return.
        if (result.getResult() != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DealOverviewFragment.newInstance(result.getResult()))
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
