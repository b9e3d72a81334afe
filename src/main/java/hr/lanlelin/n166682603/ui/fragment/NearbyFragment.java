/*
 * Runs a location search for one module and shows the results in a child container, either as a
 * map or as a list. onViewCreated shows the map and starts the first search with no keyword or
 * location. onSuccess keeps the result, gives its items to the single MapFragment and switches
 * back to the map. The mode button toggles between a list fragment, which is handed the map, the
 * result and the request, and the map. mRequest is the latest request and is cancelled when the
 * view is destroyed.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.constant.SearchBy;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.ClassifiedResult;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.DealResult;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.EventResult;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.ListingResult;
import com.arcasolutions.lib.api.client.model.Module;
import com.google.common.collect.ImmutableMap;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.Searchable;
import hr.lanlelin.n166682603.ui.fragment.map.MapFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * A module's items nearest the user's location, on the map or as a list that pages on; listings
 * unless another module is given. A search asks again, in place, for the nearby items with the
 * keyword at the location.
 */
public class NearbyFragment extends Fragment implements Searchable, RequestListener<BaseResult<Module>>,
        View.OnClickListener {
    private static final String ARG_MODULE = "arg:module";
    /**
     * Maps each supported module class to the result class the request is built for; four modules
     * are covered.
     */
    private static final Map<Class<? extends Module>, Class<? extends BaseResult>> RESULTS = ImmutableMap.of(
            Listing.class, ListingResult.class, Deal.class, DealResult.class,
            Event.class, EventResult.class, Classified.class, ClassifiedResult.class);

    /**
     * One map instance is kept for the fragment's life; whether it is added tells which mode is
     * showing.
     */
    private final MapFragment mMapFragment = new MapFragment();
    /**
     * The latest request; each search replaces it, and it is handed to the list fragment.
     */
    private ClientRequest mRequest;
    /**
     * The latest successful result; it stays null until the first success, which keeps the mode
     * button on the map.
     */
    private BaseResult<Module> mResult;
    private Button mModeButton;

    public static NearbyFragment newInstance(Class<? extends Module> module) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODULE, module);
        NearbyFragment f = new NearbyFragment();
        f.setArguments(args);
        return f;
    }

    private Class<? extends Module> getModule() {
        // Without arguments the module is Listing.
        return getArguments() != null ? (Class<? extends Module>) getArguments().getSerializable(ARG_MODULE) : Listing.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        mModeButton = (Button) view.findViewById(R.id.mode);
        mModeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMap();
        search(null, null, getModule());
    }

    @Override
    public void search(String keyword, String location, Class<? extends Module> module) {
        // The result class is looked up in RESULTS for this fragment's module argument; an empty
        // keyword or location is left off, so the first search is by location alone.
        ClientRequest.Builder builder = new ClientRequest.Builder(RESULTS.get(getModule())).searchBy(SearchBy.LOCATION);
        if (!TextUtils.isEmpty(keyword)) builder.keyword(keyword);
        if (!TextUtils.isEmpty(location)) builder.where(location);
        mRequest = builder.create();
        mRequest.setRequestListener(this);
        mRequest.asyncGet();
    }

    @Override
    public void onSuccess(BaseResult<Module> result) {
        mResult = result;
        mMapFragment.setItems(result.getResults());
        // A new result always brings the map back, even when the list was showing.
        showMap();
    }

    @Override
    public void onFail(Throwable throwable) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(View v) {
        // The list is shown only when the map is showing and a result exists; any other click,
        // including one made while the list is up, returns to the map.
        if (mMapFragment.isAdded() && mResult != null) {
            // The results are copied into a new ArrayList before being passed to the list
            // fragment.
            NearByListFragment list = NearByListFragment.newInstance(new ArrayList<>(mResult.getResults()));
            list.setMapFragment(mMapFragment);
            list.setResult(mResult);
            list.setClientRequest(mRequest);
            getChildFragmentManager().beginTransaction().replace(R.id.nearbyContainer, list).commit();
        } else {
            showMap();
        }
    }

    private void showMap() {
        // replace is skipped when the map is already there, so it is not added twice.
        if (!mMapFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.nearbyContainer, mMapFragment).commit();
        }
        // In map mode the button always reads the "view as list" text.
        setModeListLabel(R.string.view_as_list);
    }

    public void setModeListLabel(int label) {
        mModeButton.setText(label);
    }

    @Override
    public void onDestroyView() {
        // Cancels the latest request when the view goes away; mRequest is still null if no search
        // has run.
        if (mRequest != null) mRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.listing_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Opens the search form for this fragment's module; search(...) is the Searchable
            // entry point that takes the new keyword and location.
            SearchFragment.show(getFragmentManager(), getModule());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
