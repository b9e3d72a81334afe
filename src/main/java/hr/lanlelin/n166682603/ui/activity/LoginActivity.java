package hr.lanlelin.n166682603.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.Account;
import com.arcasolutions.lib.api.client.model.AccountResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.util.AccountManager;

/**
 * Signs in with a username and password; on success the result is RESULT_OK and the screen
 * closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestListener<AccountResult> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupFinishOnUp();
        findViewById(R.id.signIn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Account account = new Account(((TextView) findViewById(R.id.username)).getText().toString().trim(),
                ((TextView) findViewById(R.id.password)).getText().toString());
        ClientRequest request = new ClientRequest.Builder(AccountResult.class, account, 0).create();
        request.setRequestListener(this);
        request.asyncPost();
    }

    @Override
    public void onSuccess(AccountResult result) {
        if (result.isSuccess() && result.getResult() != null) {
            AccountManager.from(this).login(result.getResult());
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.wrong_login, Toast.LENGTH_LONG).show();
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
