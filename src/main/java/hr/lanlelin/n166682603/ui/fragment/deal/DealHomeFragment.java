/*
 * Shows up to five featured deals in a staggered grid, with a header whose two links open the
 * nearby-deals screen and the deal category browser. onCreateView inflates the grid, header and
 * empty view. onViewCreated then wraps the grid and empty view in an EmptyViewHandle and starts
 * the request, and loadData relies on that handle already existing. The request answers through
 * this fragment's RequestListener methods, which either fill the grid or show the empty view. Taps
 * on grid items go to the hosting activity, with the header offset removed.
 */
package hr.lanlelin.n166682603.ui.fragment.deal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.DealResult;
import com.etsy.android.grid.StaggeredGridView;

import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.NearbyActivity;
import hr.lanlelin.n166682603.ui.activity.deal.DealCategoryActivity;
import hr.lanlelin.n166682603.ui.adapter.deal.DealHomeAdapter;
import hr.lanlelin.n166682603.util.EmptyViewHandle;

import java.util.List;

public class DealHomeFragment extends Fragment implements RequestListener<DealResult>, OnItemClickListener {

    private OnModuleSelectionListener mListener;
    private DealHomeAdapter mAdapter;
    private StaggeredGridView mGridView;
    private View mHeader;
    private View mEmptyView;
    private EmptyViewHandle mEmptyHandle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mListener stays null when the host activity does not implement
        // OnModuleSelectionListener, and onItemClick then ignores taps.
        if (activity instanceof OnModuleSelectionListener) {
            mListener = (OnModuleSelectionListener)activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_deal_home, container, false);
        mGridView = (StaggeredGridView)rootview.findViewById(R.id.gridView);
        // The empty view is inflated with no parent because EmptyViewHandle, created in
        // onViewCreated, takes charge of showing it in place of the grid.
        mEmptyView = inflater.inflate(R.layout.custom_empty_view, null);
        ((ImageView)mEmptyView.findViewById(R.id.image)).setImageResource(R.drawable.ic_deals_off);
        mAdapter = new DealHomeAdapter(getActivity());
        mHeader = inflater.inflate(R.layout.featured_header_deal_view, mGridView, false);
        AQuery aq = new AQuery(mHeader);
        // AQuery's clicked(handler, name) finds the named method by reflection, so onFindNearMe
        // and onBrowseByCategory must keep these names, stay public and take one View.
        aq.id(android.R.id.text1).clicked(this, "onFindNearMe");
        aq.id(android.R.id.text2).clicked(this, "onBrowseByCategory");
        mGridView.setDrawSelectorOnTop(true);
        mGridView.setOnItemClickListener(this);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyHandle = new EmptyViewHandle(mGridView, mEmptyView);
        loadData();
    }

    private void loadData() {
        ClientRequest r = new ClientRequest.Builder(DealResult.class)
            .featured(true)
            .limit(5)
            .create();
        r.setRequestListener(this);
        r.asyncGet();
        // The progress view is shown as soon as the asynchronous request is sent, and one of the
        // listener callbacks replaces it.
        mEmptyHandle.displayProgressView();
    }

    @Override
    public void onSuccess(DealResult response) {
        List<Deal> deals = response.getResults();
        if (deals != null && !deals.isEmpty()) {
            // The header and adapter are attached only once results arrive, so an empty result
            // shows the empty view with no header. Only the header's two links take taps.
            mGridView.addHeaderView(mHeader, null, false);
            mGridView.setAdapter(mAdapter);
            mAdapter.addAll(deals);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyHandle.displayEmptyView();
        }
    }

    @Override
    public void onFail(Throwable error) {
        // A failed request shows the same empty view as an empty result, and nothing retries.
        mEmptyHandle.displayEmptyView();
    }

    /**
     * A cancelled request changes nothing, so the progress view stays as it is.
     */
    @Override
    public void onCancel() {
    }

    public void onFindNearMe(View view) {
        Intent i = new Intent(getActivity(), NearbyActivity.class);
        i.putExtra("title", getString(R.string.deals_nearby));
        // The Deal class object itself goes in as a Serializable extra, not a deal instance.
        i.putExtra("module", Deal.class);
        startActivity(i);
    }

    public void onBrowseByCategory(View view) {
        Intent i = new Intent(getActivity(), DealCategoryActivity.class);
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            int headerViewCount = mGridView.getHeaderViewsCount();
            // Grid positions count the header. With one header, a tap at position 1 becomes
            // adapter item 0, and the listener also receives this adjusted index.
            position = position - headerViewCount;
            Deal deal = mAdapter.getItem(position);
            mListener.onModuleSelected(position, deal);
        }
    }
}
