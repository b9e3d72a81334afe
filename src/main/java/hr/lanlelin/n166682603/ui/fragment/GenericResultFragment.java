/*
 * Shows a paged, sortable list of one module type T, with the concrete subclass supplying the
 * request and the adapter. The constructor resolves T at runtime and reads its supported sort
 * orders. onCreate turns those orders into dropdown labels, onCreateView wires the list, empty
 * view, pagination helper and dropdown, and onViewCreated starts the first load. Each response is
 * appended to the shared adapter, and choosing a sort order clears the adapter and restarts the
 * request. The sort dropdown stays hidden until more than one item has loaded.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Module;
import com.arcasolutions.util.Logger;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.reflect.TypeToken;

import hr.lanlelin.n166682603.Constants;
import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.widget.CustomDropBox;
import hr.lanlelin.n166682603.util.EmptyViewHandle;
import hr.lanlelin.n166682603.util.PaginationHelper;

import java.util.List;
import java.util.Map;

public abstract class GenericResultFragment<T extends Module> extends Fragment
        implements PaginationHelper.OnPaginationListener, RequestListener<BaseResult<T>>,
        AdapterView.OnItemClickListener, CustomDropBox.OnItemSelectionListener {

    private ModuleAdapter<T> mAdapter;
    private ListView mListView;

    private ClientRequest mRequest;
    private Class<T> mClass;
    private EmptyViewHandle mEmptyHandler;
    private PaginationHelper mHelper;

    /**
     * Field initializers run before the constructor body, so this map is ready when the
     * constructor looks up resEmptyId.
     */
    private Map<Class<? extends Module>, Integer> mEmptyIconMap = buildEmptyIconMap();
    private OnModuleSelectionListener mListener;
    private CustomDropBox mSortDropBox;
    private int listTopMargin;
    private int mSortIndex = 0;
    private CharSequence[] mSortLabels;
    /**
     * Holds every order T supports until setUpOrderAdapter filters it; after that it stays
     * index-aligned with mSortLabels.
     */
    private OrderBy[] mOrderBys;
    /**
     * Stays null until the user picks an order, so distance reordering in onSuccess applies only
     * after Distance has been chosen.
     */
    private OrderBy mOrderBy;
    private final int resEmptyId;

    public GenericResultFragment() {
        // The anonymous TypeToken resolves T against the runtime subclass, so a subclass must fix
        // T to a concrete class; the class also needs a no-argument constructor for the
        // newInstance call below.
        mClass = (Class<T>) (new TypeToken<T>(getClass()) {
        }).getType();
        // Types missing from the map fall back to the star icon.
        resEmptyId = mEmptyIconMap.containsKey(mClass) ? mEmptyIconMap.get(mClass)
                : R.drawable.ic_star_off;
        try {
            mOrderBys = mClass.newInstance().getSortSupported();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static Map<Class<? extends Module>, Integer> buildEmptyIconMap() {
        Map<Class<? extends Module>, Integer> map = Maps.newHashMap();
        map.put(Listing.class, R.drawable.ic_business_off);
        map.put(Deal.class, R.drawable.ic_deals_off);
        map.put(Article.class, R.drawable.ic_articles_off);
        map.put(Classified.class, R.drawable.ic_classifieds_off);
        map.put(Event.class, R.drawable.ic_calendar_off);
        return map;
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
        mAdapter = getAdapter();
        setUpOrderAdapter();
    }

    private void setUpOrderAdapter() {
        if (mOrderBys != null && mOrderBys.length != 0) {
            List<CharSequence> labels = Lists.newArrayList();
            List<OrderBy> orderBys = Lists.newArrayList();
            for (OrderBy orderBy : mOrderBys) {
                // Distance is dropped when no location is known; for example, supported orders [A,
                // Distance, B] with no location give labels for A and B and mOrderBys [A, B], so
                // dropdown index 1 picks B.
                if (OrderBy.Distance.equals(orderBy) && ClientRequest.MY_LOCATION == null) {
                    continue;
                } else {
                    labels.add(Constants.getLabelByOrderBy(getActivity(), orderBy));
                    orderBys.add(orderBy);
                }
            }

            mSortLabels = new CharSequence[labels.size()];
            labels.toArray(mSortLabels);
            // keep the sort options aligned with the labels shown
            mOrderBys = orderBys.toArray(new OrderBy[orderBys.size()]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result_generic, container, false);

        View emptyView = inflater.inflate(R.layout.custom_empty_view, container, false);
        ((ImageView) emptyView.findViewById(R.id.image)).setImageResource(resEmptyId);
        ((TextView) emptyView.findViewById(R.id.text)).setText(R.string.no_results_found);

        mListView = (ListView) rootView.findViewById(R.id.listView);
        mEmptyHandler = new EmptyViewHandle(mListView, emptyView);
        mHelper = new PaginationHelper(mListView, this);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The margin is captured here, before onViewCreated calls hideSort and sets it to 0, so
        // showSort can restore the layout's value.
        listTopMargin = getListLayoutParams().topMargin;
        mSortDropBox = (CustomDropBox) new AQuery(rootView).id(R.id.orderSelection).getView();
        // The label shows mSortIndex, which starts at 0 and survives view re-creation, but the
        // request keeps its own default order until onItemSelected sets one.
        mSortDropBox.setItems(mSortLabels, mSortIndex);
        mSortDropBox.setLabel(getString(R.string.order_by) + " " + mSortLabels[mSortIndex]);
        mSortDropBox.setLabelGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mSortDropBox.setOnItemSelectionListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is rebuilt on every view creation because onDestroyView cancels the previous
        // one.
        mRequest = buildRequest();
        mRequest.setRequestListener(this);
        mRequest.asyncGet();
        mHelper.setLoadingVisibility(true);
        mEmptyHandler.displayProgressView();
        hideSort();
    }

    /**
     * Hook for subclasses, called before the activity listener is notified; the default does
     * nothing.
     */
    protected void onItemClick(AdapterView<?> parent, View view, int position, T module) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is still passed to the hook, but the activity listener is skipped.
        final T module = mAdapter.getItem(position);
        onItemClick(parent, view, position, module);
        if (mListener != null && module != null) {
            mListener.onModuleSelected(position, module);
        }
    }

    /**
     * Called by PaginationHelper with the page number to fetch; the result arrives in onSuccess
     * like the first page.
     */
    @Override
    public void loadPage(int page) {
        mRequest.asyncGet(page);
        mHelper.setLoadingVisibility(true);
    }

    @Override
    public void onSuccess(BaseResult<T> result) {
        mEmptyHandler.displayEmptyView();
        mHelper.setResultNumbers(result.getTotalResults(), result.getResultsPerPage());
        mHelper.setLoadingVisibility(false);
        List<T> modules = result.getResults();
        // Pages accumulate in the adapter; only onItemSelected clears it.
        mAdapter.addAll(modules);
        if (OrderBy.Distance.equals(mOrderBy)) {
            // The adapter reorders the whole accumulated list, not just the new page.
            mAdapter.orderByDistance();
        }
        mAdapter.notifyDataSetChanged();

        // With zero or one item, sorting is pointless, so the dropdown stays hidden.
        if (mAdapter.getCount() > 1) showSort();
    }

    @Override
    public void onFail(Throwable throwable) {
        mEmptyHandler.displayEmptyView();
        Logger.e(throwable.getMessage(), throwable);
        mHelper.setLoadingVisibility(false);
        showError(getString(R.string.something_wrong_happened_try_again_later));

        // Earlier pages may already be shown, so the dropdown is restored if they hold more than
        // one item.
        if (mAdapter.getCount() > 1) showSort();
    }

    private void showError(String msg) {
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setNeutralButton(R.string.ok, null)
                .show();
    }

    protected void setTitle(CharSequence title) {
        getActionBar().setTitle(title);
    }

    protected void setSubtitle(CharSequence subtitle) {
        getActionBar().setSubtitle(subtitle);
    }

    /**
     * Assumes the host activity is an ActionBarActivity; any other host makes the cast throw.
     */
    protected ActionBar getActionBar() {
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    private void hideSort() {
        mSortDropBox.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = getListLayoutParams();
        // The margin left for the dropdown is removed so the list moves up into its space.
        lp.topMargin = 0;
        ((View) mListView.getParent()).setLayoutParams(lp);
    }

    private void showSort() {
        mSortDropBox.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = getListLayoutParams();
        lp.topMargin = listTopMargin;
        ((View) mListView.getParent()).setLayoutParams(lp);
    }

    private FrameLayout.LayoutParams getListLayoutParams() {
        return (FrameLayout.LayoutParams) ((View) mListView.getParent()).getLayoutParams();
    }

    @Override
    public void onCancel() {
        mHelper.setLoadingVisibility(false);
    }

    @Override
    public void onItemSelected(int position) {
        mSortIndex = position;
        // The label is the same as in onCreateView but with the order-by string trimmed.
        mSortDropBox.setLabel(getString(R.string.order_by).trim() + " " + mSortLabels[mSortIndex]);
        // The index maps straight into mOrderBys because setUpOrderAdapter kept both arrays
        // aligned.
        mOrderBy = mOrderBys[mSortIndex];
        mRequest.setOrderBy(mOrderBy);
        mAdapter.clean();
        mAdapter.notifyDataSetChanged();
        // The in-flight request is cancelled before restarting, so a page in the old order cannot
        // be appended to the cleared adapter.
        mRequest.cancel();
        mRequest.asyncGet();
        mEmptyHandler.displayProgressView();
    }

    /**
     * Called on every onViewCreated, so it must return a fresh request each time.
     */
    protected abstract ClientRequest buildRequest();

    /**
     * Called once in onCreate; the same adapter is reused across view re-creations.
     */
    protected abstract ModuleAdapter<T> getAdapter();

}
