package hr.lanlelin.n166682603.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.CheckInResult;
import com.arcasolutions.lib.api.client.model.Listing;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.util.AccountManager;

/**
 * Checks the signed-in account in at the listing passed in "module"; signs in first when nobody
 * is.
 */
public class CheckInActivity extends BaseActivity implements View.OnClickListener, RequestListener<CheckInResult> {
    private static final int REQUEST_LOGIN = 1;
    private Listing mListing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_text);
        setupFinishOnUp();
        mListing = getIntent().getParcelableExtra("module");
        new AQuery(this).id(R.id.title).text(mListing.getTitle())
                .id(R.id.text).text(mListing.getLocationInformation())
                .id(R.id.button).visible().text(R.string.check_in).clicked(this);
    }

    @Override
    public void onClick(View v) {
        AccountManager accountManager = AccountManager.from(this);
        if (accountManager.isLoggedIn()) {
            ClientRequest request = new ClientRequest.Builder(CheckInResult.class, accountManager.getAccount(), mListing.getId()).create();
            request.setRequestListener(this);
            request.asyncPost();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) onClick(null);
    }

    @Override
    public void onSuccess(CheckInResult result) {
        if (result.isSuccess()) {
            Toast.makeText(this, R.string.checked_in, Toast.LENGTH_LONG).show();
            finish();
        } else {
            onFail(null);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        Toast.makeText(this, R.string.something_wrong_happened_try_again_later, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
    }
}
