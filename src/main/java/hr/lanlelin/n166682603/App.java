/*
 * Application subclass that, at startup, applies a fixed locale from a string resource, fills the
 * static ClientRequest settings and registers two receivers that keep ClientRequest's location and
 * account id current. It then starts location updates. The locale is reapplied on every
 * configuration change. setEdirectoryInfo overrides the API host and key, but only takes effect
 * once setupClientRequest runs again.
 */
package hr.lanlelin.n166682603;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.androidquery.callback.ImageOptions;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.model.Account;
import com.arcasolutions.util.Logger;

import hr.lanlelin.n166682603.location.LocationUtils;
import hr.lanlelin.n166682603.util.AccountManager;

import java.util.Locale;

public class App extends Application {

    /**
     * Null means the api_url and api_key resources are used instead; being static, the override
     * persists for the process.
     */
    private static String eDirectoryUrl = null;
    private static String eDirectoryKey = null;

    /** Image settings for AQuery core. */
    public static final ImageOptions imageOpts;
    static {
        // One shared options object: images are cached both on disk and in memory.
        imageOpts = new ImageOptions();
        imageOpts.fileCache = true;
        imageOpts.memCache = true;
        imageOpts.animation = -1;
    }

    /**
     * setAccountId reads this, so onCreate must assign it before setupClientRequest runs or any
     * login broadcast arrives.
     */
    private AccountManager mAccountManager;

    private BroadcastReceiver mAccountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each action:login broadcast, so ACCOUNT_ID follows login and logout.
            setAccountId();
        }
    };

    private BroadcastReceiver mLocationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the newest location from LocationUtils into ClientRequest for later requests.
            ClientRequest.MY_LOCATION = LocationUtils.LAST_LOCATION;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        /** Desabilita logs */
        Logger.ACTIVATED = false;

        /** Configura idioma*/
        setUpDefaultLocale(new Configuration());

        /** Gerenciador de autenticação*/
        mAccountManager = AccountManager.from(getApplicationContext());

        /** Setup */
        setupClientRequest();

        /** Listener para mudança de localização */
        registerReceiver(mLocationChangeReceiver, new IntentFilter("actionLocationChanged"));

        /** Listener para mudança de autenticação */
        registerReceiver(mAccountChangeReceiver, new IntentFilter("action:login"));

        // Called after both receivers are registered, so location broadcasts sent from here on can
        // reach mLocationChangeReceiver.
        LocationUtils.start(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /** Configura idioma*/
        setUpDefaultLocale(newConfig);
    }

    /**
     * Nothing here updates ClientRequest, so callers must call setupClientRequest afterwards.
     */
    public static void setEdirectoryInfo(String url, String key) {
        eDirectoryUrl = url;
        eDirectoryKey = key;
    }

    /**
     * Splits edir_lang at the underscore into language and country. A value without an underscore
     * fails at langParts[1] before anything is set, and that or any other exception is only
     * logged.
     */
    private void setUpDefaultLocale(Configuration currentConfig) {
        try {
            Resources res = getBaseContext().getResources();
            String locale = getString(R.string.edir_lang);
            String[] langParts = locale.split("_");
            Locale l = new Locale(langParts[0], langParts[1].toLowerCase(Locale.US));
            Locale.setDefault(l);
            Configuration conf = new Configuration(currentConfig);
            conf.locale = l;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } catch(Exception e) {
            Logger.e(e.getMessage(), e);
        }
    }

    private void setAccountId() {
        Account account = mAccountManager.getAccount();
        // Falls back to 0 when nobody is signed in.
        ClientRequest.ACCOUNT_ID = account != null ? account.getId() : 0L;
    }

    public void setupClientRequest() {
        // The host is wrapped with an https scheme and the /API/api3.php path, so the resource or
        // override must be a bare host.
        ClientRequest.API_URL = "https://" + (eDirectoryUrl == null ? getString(R.string.api_url) : eDirectoryUrl) + "/API/api3.php";
        ClientRequest.API_KEY = eDirectoryKey == null ? getString(R.string.api_key) : eDirectoryKey;
        ClientRequest.API_USERNAME = getString(R.string.api_username);
        ClientRequest.API_PASSWORD = getString(R.string.api_password);
        ClientRequest.EDIR_LANG = getString(R.string.edir_lang);
        setAccountId();
    }

    public String getFacebookAppId() {
        return getString(R.string.facebook_app_id);
    }

    public String getFacebookAppSecret() {
        return getString(R.string.facebook_app_secret);
    }

    public static boolean isPreview(Context context) {
        // Compares only the end of the package name, so any prefix before the previewer package
        // still matches.
        return context.getPackageName().endsWith("com.arcasolutions.previewer");
    }
}
