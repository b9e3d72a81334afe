package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Configuration;

import hr.lanlelin.n166682603.BuildConfig;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.util.ConfigurationManager;

/**
 * The "about" tab: the directory's about text and the app's version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        Configuration conf = ConfigurationManager.from(getActivity()).restore();
        AQuery aq = new AQuery(view);
        aq.id(R.id.title).text(getString(R.string.version, BuildConfig.VERSION_NAME));
        aq.id(R.id.text).text(conf != null ? conf.getAbout() : null);
        return view;
    }
}
