package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Module;
import com.arcasolutions.util.Logger;

import hr.lanlelin.n166682603.Database;
import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The "favorites" tab: the items saved in Database; a row opens its item through the host.
 */
public class FavoriteFragment extends ListFragment {
    private static final Class[] FAVORITES = {Listing.class, Deal.class, Event.class, Classified.class, Article.class};

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(getString(R.string.no_favorites));
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Module> favorites = new ArrayList<>();
        Database database = new Database(getActivity());
        try {
            for (Class type : FAVORITES) favorites.addAll(database.getDao(type).queryForAll());
        } catch (SQLException e) {
            Logger.e(e.getMessage(), e);
        } finally {
            database.close();
        }
        setListAdapter(new ModuleAdapter<>(getActivity(), favorites));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((OnModuleSelectionListener) getActivity()).onModuleSelected(position, (Module) l.getItemAtPosition(position));
    }
}
