/*
 * Lists nearby modules handed in as fragment arguments and loads further pages as the user scrolls
 * to the end. The adapter type is chosen from the first module. The caller must supply the request
 * through setClientRequest, a starting result through setResult and a MapFragment through
 * setMapFragment. Later pages keep only items that fall inside the map fragment's polygon.
 * mCurrentPage and mRequestInProgress together stop a page from being requested twice, and both
 * are rolled back on failure or cancel.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.MapItem;
import com.arcasolutions.lib.api.client.model.Module;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.adapter.classified.ClassifiedAdapter;
import hr.lanlelin.n166682603.ui.adapter.deal.DealAdapter;
import hr.lanlelin.n166682603.ui.adapter.event.EventAdapter;
import hr.lanlelin.n166682603.ui.adapter.listing.ListingAdapter;
import hr.lanlelin.n166682603.ui.fragment.map.MapFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NearByListFragment extends ListFragment
        implements RequestListener, AbsListView.OnScrollListener {

    private static final String ARG_MODULES = "modules";
    private ClientRequest mRequest;
    private ModuleAdapter mAdapter;
    private OnModuleSelectionListener mListener;
    private boolean mRequestInProgress = false;
    private ViewGroup mLoadingView;
    private MapFragment mMapFragment;
    private BaseResult mResult;
    /**
     * The argument list counts as page 1, so the first scroll-triggered load asks for page 2.
     */
    private int mCurrentPage = 1;
    private ProgressBar mProgress;

    public NearByListFragment() {
    }

    public static NearByListFragment newInstance(ArrayList<Module> modules) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MODULES, modules);
        NearByListFragment f = new NearByListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnModuleSelectionListener) {
            mListener = (OnModuleSelectionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The footer is inflated without a parent; onViewCreated attaches it to the list.
        mLoadingView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.list_loading_footer_view, null);
        mProgress = (ProgressBar) mLoadingView.findViewById(R.id.progressBar);
        setProgressVisible(false);
        ArrayList<Module> modules;
        if (getArguments() != null) {
            modules = getArguments().getParcelableArrayList(ARG_MODULES);
        } else modules = new ArrayList<>();

        // With no modules the fragment still gets an empty listing adapter, so setListAdapter
        // never gets null here.
        if (modules == null || modules.isEmpty()) {
            mAdapter = new ListingAdapter(getActivity());
        } else {
            // The whole list is assumed to share the first item's type, because convert only
            // casts.
            Module item = modules.get(0);
            if (item instanceof Listing) {
                List<Listing> listings = convert(modules);
                mAdapter = new ListingAdapter(getActivity(), listings);
            } else if (item instanceof Deal) {
                List<Deal> deals = convert(modules);
                mAdapter = new DealAdapter(getActivity(), deals);
            } else if (item instanceof Event) {
                List<Event> events = convert(modules);
                mAdapter = new EventAdapter(getActivity(), events);
            } else if (item instanceof Classified) {
                List<Classified> classifieds = convert(modules);
                mAdapter = new ClassifiedAdapter(getActivity(), classifieds);
            }
        }

        setListAdapter(mAdapter);
    }

    private void setProgressVisible(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setRequestInProgress(boolean progress) {
        mRequestInProgress = progress;
        setProgressVisible(mRequestInProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Fragment f = getParentFragment();
        // The parent's toggle is relabelled so it offers a switch to the map while this list is on
        // screen.
        if (f instanceof NearbyFragment) {
            ((NearbyFragment) f).setModeListLabel(R.string.view_as_map);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer is added as non-selectable, so it does not behave like a list item when
        // tapped.
        getListView().addFooterView(mLoadingView, null, false);
        getListView().setOnScrollListener(this);
    }

    public void loadNextPage() {
        // The page is incremented before the call; onFail and onCancel undo it, so mCurrentPage
        // always names the last page that loaded.
        mRequest.asyncGet(++mCurrentPage);
        setRequestInProgress(true);
    }

    @Override
    public void onSuccess(BaseResult result) {
        setRequestInProgress(false);
        // Storing the newest result keeps onScroll's total-page check current.
        setResult(result);

        if (result.isSuccess()) {
            List<Module> modules = result.getResults();

            if (modules != null) {

                // Items are added only when a map fragment is set and the item lies in its
                // polygon, so with no map fragment a page adds nothing; every module is cast to
                // MapItem.
                for (Module m : modules) if (mMapFragment != null
                        && mMapFragment.isItemInPolygon((MapItem) m)) mAdapter.add(m);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // The page that did not come is asked for again on the next scroll to the end.
        mCurrentPage--;
        // For example, if loading page 3 fails, mCurrentPage goes back to 2, and the next scroll
        // to the end asks for page 3 again.
        setRequestInProgress(false);
    }

    @Override
    public void onCancel() {
        mCurrentPage--;
        setRequestInProgress(false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (mListener != null) {
            mListener.onModuleSelected(position, mAdapter.getItem(position));
        }
    }

    public void setResult(BaseResult result) {
        mResult = result;
    }

    public void setMapFragment(MapFragment mapFragment) {
        mMapFragment = mapFragment;
    }

    public void setClientRequest(ClientRequest request) {
        // A null request is ignored and the previous one kept; a new one gets this fragment as its
        // listener.
        if (request != null) {
            mRequest = request;
            mRequest.setRequestListener(this);
        }
    }

    private <T> List<T> convert(List<Module> items) {
        // Collections2.transform gives a lazy view, so it is copied into an ArrayList; the
        // unchecked cast does not check elements here.
        Collection<T> collection = Collections2.transform(items, new Function<Module, T>() {
            @Override
            public T apply(Module input) {
                return (T) input;
            }
        });
        return new ArrayList<>(collection);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // Until a result has been set, scrolling never loads anything.
        if (mResult != null) {
            boolean hasMorePages = mCurrentPage < mResult.getTotalPages();
            // totalItemCount includes the loading footer, so this holds once the footer is
            // visible; for example, 10 + 5 == 15 with 14 items plus the footer.
            boolean atEndOfList = (firstVisibleItem + visibleItemCount == totalItemCount);
            if (hasMorePages && atEndOfList && !mRequestInProgress) {
                loadNextPage();
            }
        }


    }
}
