/*
 * Inflates the offline message and, on Retry, casts the host activity to OnRetryClickListener and
 * calls it, so a host that does not implement it throws ClassCastException on the click.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hr.lanlelin.n166682603.R;

/**
 * Says that the directory cannot be reached; Retry goes to the host's OnRetryClickListener.
 */
public class NoInternetErroFragment extends Fragment implements View.OnClickListener {

    public interface OnRetryClickListener {
        void onRetryClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_internet, container, false);
        // Retry is the only view wired to this listener.
        view.findViewById(R.id.retry).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ((OnRetryClickListener) getActivity()).onRetryClicked();
    }
}
