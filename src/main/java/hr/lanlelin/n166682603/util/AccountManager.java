/*
 * Stores the signed-in account as JSON under the "account" key through JsonPreferences. login
 * writes the account and then broadcasts action:login, and logout goes through login with null, so
 * listeners hear both.
 */
package hr.lanlelin.n166682603.util;

import android.content.Context;
import android.content.Intent;

import com.arcasolutions.lib.api.client.model.Account;

/**
 * Keeps the signed-in account; signing in and out sends the "action:login" broadcast.
 */
public class AccountManager {
    private final Context mContext;

    private AccountManager(Context context) {
        // Holds the application context so that a short-lived activity passed in is not kept
        // alive.
        mContext = context.getApplicationContext();
    }

    public static AccountManager from(Context context) {
        return new AccountManager(context);
    }

    public boolean isLoggedIn() {
        return getAccount() != null;
    }

    /**
     * Null when nobody is signed in.
     */
    public Account getAccount() {
        return JsonPreferences.read(mContext, "account", Account.class);
    }

    public void login(Account account) {
        JsonPreferences.write(mContext, "account", account);
        mContext.sendBroadcast(new Intent("action:login"));
    }

    public void logout() {
        // Writing null stores "null", which reads back as null, so isLoggedIn turns false; the
        // login broadcast is still sent.
        login(null);
    }
}
