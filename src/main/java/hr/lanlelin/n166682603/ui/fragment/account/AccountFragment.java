/*
 * Shows the signed-in account or a not-signed-in message, with one button that signs out or opens
 * LoginActivity. onResume reads AccountManager each time, so the screen also updates on return
 * from sign-in.
 */
package hr.lanlelin.n166682603.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Account;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.LoginActivity;
import hr.lanlelin.n166682603.util.AccountManager;

/**
 * The "account" tab: the signed-in account with sign-out, or sign-in.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        view.findViewById(R.id.button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Account account = AccountManager.from(getActivity()).getAccount();
        AQuery aq = new AQuery(getView());
        // Without an account, the title shows the not-signed-in text and the username line is
        // blank.
        aq.id(R.id.title).text(account != null ? account.getName() : getString(R.string.not_signed_in));
        aq.id(R.id.text).text(account != null ? account.getUsername() : "");
        aq.id(R.id.button).visible().text(account != null ? R.string.sign_out : R.string.sign_in);
    }

    @Override
    public void onClick(View v) {
        AccountManager accountManager = AccountManager.from(getActivity());
        if (accountManager.isLoggedIn()) {
            accountManager.logout();
            // Calls onResume directly to redraw in place, since no lifecycle change follows a
            // sign-out.
            onResume();
        } else {
            // The next onResume, on return from LoginActivity, shows the new state.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
