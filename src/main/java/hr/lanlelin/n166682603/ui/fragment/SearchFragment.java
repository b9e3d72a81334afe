/*
 * Adds a keyword and location form over R.id.container through show, on the back stack so Back
 * also closes it. The module class travels as an argument. It decides whether the location field
 * shows, and it is passed back with the keyword. onClick collects the fields, pops the form, and
 * only then tells the host, if the host implements OnEditSearchListener.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.BlogPost;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.OnEditSearchListener;
import hr.lanlelin.n166682603.R;

/**
 * Search form over the screen: a keyword and, for modules searched by place, a location. Done
 * and Cancel go to the host's OnEditSearchListener and close the form.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_MODULE = "arg:module";

    public static SearchFragment newInstance(Class<? extends Module> module) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODULE, module);
        SearchFragment f = new SearchFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Adds the form over the container, on the back stack.
     */
    public static void show(FragmentManager fragmentManager, Class<? extends Module> module) {
        fragmentManager.beginTransaction()
                .add(R.id.container, newInstance(module))
                .addToBackStack(null)
                .commit();
    }

    private Class<? extends Module> getModule() {
        return (Class<? extends Module>) getArguments().getSerializable(ARG_MODULE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Every module other than Article and BlogPost gets the location field.
        boolean byPlace = !Article.class.equals(getModule()) && !BlogPost.class.equals(getModule());
        view.findViewById(R.id.location).setVisibility(byPlace ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        OnEditSearchListener listener = getActivity() instanceof OnEditSearchListener
                ? (OnEditSearchListener) getActivity() : null;
        // Both fields are read and trimmed before popping, while the view is still attached; the
        // hidden location field is read too.
        String keyword = ((TextView) getView().findViewById(R.id.keyword)).getText().toString().trim();
        String location = ((TextView) getView().findViewById(R.id.location)).getText().toString().trim();
        getFragmentManager().popBackStack();
        // With a host that lacks the listener, the form just closes.
        if (listener == null) return;
        // Only done and cancel are wired here, so any click other than done counts as cancel.
        if (v.getId() == R.id.done) {
            listener.onDone(keyword, location, getModule());
        } else {
            listener.onCancel();
        }
    }
}
