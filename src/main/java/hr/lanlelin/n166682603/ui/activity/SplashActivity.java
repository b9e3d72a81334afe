/*
 * Launch screen that fetches the remote configuration before the app opens. In preview builds it
 * first logs out any stored session and shows a login fragment; the configuration fetch starts
 * only after that login completes. Otherwise the fetch starts at once. On success the first
 * configuration is stored and RootActivity replaces this screen. An unknown-host failure shows a
 * retry fragment, and other failures show a dialog offering retry or exit. The single mClient
 * request is reused for every retry, cancelled in onPause and sent again in onResume.
 */
package hr.lanlelin.n166682603.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.Configuration;
import com.arcasolutions.lib.api.client.model.ConfigurationResult;

import hr.lanlelin.n166682603.App;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.fragment.NoInternetErroFragment;
import hr.lanlelin.n166682603.ui.fragment.PreviewLoginFragment;
import hr.lanlelin.n166682603.util.AccountManager;
import hr.lanlelin.n166682603.util.ConfigurationManager;

import java.net.UnknownHostException;
import java.util.List;

public class SplashActivity extends BaseActivity implements PreviewLoginFragment.OnPreviewLoginListener,
        NoInternetErroFragment.OnRetryClickListener  {

    /**
     * Kept so that onLoginCompleted removes the same instance it added. Null outside preview
     * builds.
     */
    private PreviewLoginFragment mLoginFragment;
    /**
     * Null until loadConfiguration runs, which in preview is only after login. Retries reissue
     * this same request.
     */
    private ClientRequest mClient;
    /**
     * Set when onPause cancels a pending request, which onResume then sends again.
     */
    private boolean mCancelled;
    private ConfigurationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        manager = ConfigurationManager.from(this);
        AccountManager am = AccountManager.from(this);

        if (App.isPreview(this)) {
            if (am.isLoggedIn()) {
                am.logout();
            }
            mLoginFragment = new PreviewLoginFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.splashcontainer, mLoginFragment).commit();
        }
        else {
            loadConfiguration();
        }
    }

    @Override
    public void onLoginCompleted(Bitmap splash) {
        // A bitmap returned by the login replaces the splash image. A null bitmap keeps the
        // current one.
        if (splash != null) new AQuery(this).id(R.id.image).image(splash);

        getSupportFragmentManager().beginTransaction().remove(mLoginFragment).commit();
        loadConfiguration();
    }

    private void loadConfiguration() {
        // A fresh request and listener are built on each call.
        mClient = new ClientRequest.Builder(ConfigurationResult.class).create();
        mClient.setRequestListener(new ConfigurationListener());
        mClient.asyncGet();
    }

    private void openRootActivity() {
        Intent intent = new Intent(this, RootActivity.class);
        // CLEAR_TOP plus finish means Back from the root screen does not lead back to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    public App getApp() {
        return (App) getApplicationContext();
    }

    private class ConfigurationListener implements RequestListener<ConfigurationResult> {

        @Override
        public void onSuccess(ConfigurationResult result) {
            List<Configuration> configurations = result.getResults();
            // Only the first configuration is stored. A null or empty list leaves the splash as it
            // is.
            if (configurations != null && !configurations.isEmpty()) {
                manager.store(configurations.get(0));
                openRootActivity();
            }
        }

        @Override
        public void onFail(Throwable throwable) {
            // The cause is checked, not the throwable itself, so a host-lookup failure wrapped by
            // the client is still seen as missing internet.
            if (throwable.getCause() instanceof UnknownHostException) {
                showNoInternetFragment();
            } else {
                // Cancel calls dialog.cancel, which triggers the cancel listener and finishes the
                // activity, the same as dismissing with Back. Retry reissues the existing request.
                new AlertDialog.Builder(SplashActivity.this)
            .setMessage(R.string.something_wrong_happened)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).setPositiveButton(R.string.retry_now, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
                    mClient.asyncGet();
                }
        }).show();
            }
        }

        @Override
        public void onCancel() {
            mCancelled = true;
        }
    }

    private void showNoInternetFragment() {
        // Looking up the tag first stops repeated failures from stacking several copies of the
        // fragment.
        Fragment noInternetFragment = getSupportFragmentManager().findFragmentByTag("no_internet");
        if (noInternetFragment == null) {
            noInternetFragment = new NoInternetErroFragment();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.splashcontainer, noInternetFragment, "no_internet")
                    .commit();
        }
    }

    private void hideNoInternetFragment() {
        Fragment noInternetFragment = getSupportFragmentManager().findFragmentByTag("no_internet");
        if (noInternetFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(noInternetFragment).commit();
        }
    }

    @Override
    public void onRetryClicked() {
        // The error fragment is removed before the request is sent again, so that a new failure
        // shows it again through showNoInternetFragment.
        hideNoInternetFragment();
        mClient.asyncGet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCancelled) {
            mCancelled = false;
            mClient.asyncGet();
        }
    }

    @Override
    protected void onPause() {
        // Cancels any pending request when the screen leaves the foreground; onResume sends it
        // again. The null check covers preview mode before login, when no request exists yet.
        if (mClient != null) mClient.cancel();
        super.onPause();
    }
}
