/*
 * On Sign in, stores the entered address and key through App, calls setupClientRequest on the
 * application, then tells the host that login is done, in that order. It reuses the login layout
 * and relabels the username and password fields as address and key.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import hr.lanlelin.n166682603.App;
import hr.lanlelin.n166682603.R;

/**
 * The preview build's first screen: it takes the directory's address and key, and the app then
 * talks to that directory.
 */
public class PreviewLoginFragment extends Fragment implements View.OnClickListener {

    public interface OnPreviewLoginListener {
        /**
         * This fragment always passes null for the splash.
         */
        void onLoginCompleted(android.graphics.Bitmap splash);
    }

    private EditText mAddress;
    private EditText mKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        mAddress = (EditText) view.findViewById(R.id.username);
        mAddress.setHint(R.string.directory_address);
        mKey = (EditText) view.findViewById(R.id.password);
        mKey.setHint(R.string.directory_key);
        view.findViewById(R.id.signIn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The text is passed as typed, without trimming, and is stored before setupClientRequest
        // runs; the host must implement OnPreviewLoginListener, or the cast below throws.
        App.setEdirectoryInfo(mAddress.getText().toString(), mKey.getText().toString());
        ((App) getActivity().getApplication()).setupClientRequest();
        ((OnPreviewLoginListener) getActivity()).onLoginCompleted(null);
    }
}
