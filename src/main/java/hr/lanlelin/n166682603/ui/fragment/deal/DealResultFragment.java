/*
 * Lists deals that match a category, a keyword and a location, using GenericResultFragment's list
 * handling through buildRequest and getAdapter. Each newInstance saves its inputs in the arguments
 * bundle, and the getters read them back, returning null when there are no arguments. buildRequest
 * adds every criterion that is present to one builder and sets a subtitle joining their labels. An
 * options-menu search item opens a deal SearchFragment over these results.
 */
package hr.lanlelin.n166682603.ui.fragment.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.constant.SearchBy;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.DealResult;
import com.google.common.collect.Lists;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.adapter.deal.DealAdapter;
import hr.lanlelin.n166682603.ui.fragment.GenericResultFragment;
import hr.lanlelin.n166682603.ui.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class DealResultFragment extends GenericResultFragment<Deal> {
    public static final String ARG_CATEGORY = "arg:category";
    public static final String ARG_KEYWORD = "arg:keyword";
    public static final String ARG_LOCATION = "arg:location";
    /**
     * Key for the list given to the third newInstance. When it is present, buildRequest returns
     * null.
     */
    public static final String ARG_DEAL_ARRAY = "arg:listing:array";

    public static DealResultFragment newInstance(Category category) {
        Bundle b = new Bundle();
        b.putParcelable(ARG_CATEGORY, category);
        DealResultFragment f = new DealResultFragment();
        f.setArguments(b);
        return f;
    }

    public static DealResultFragment newInstance(String keyword, String location) {
        Bundle b = new Bundle();
        b.putString(ARG_KEYWORD, keyword);
        b.putString(ARG_LOCATION, location);
        DealResultFragment f = new DealResultFragment();
        f.setArguments(b);
        return f;
    }

    public static DealResultFragment newInstance(ArrayList<Deal> deals) {
        Bundle b = new Bundle();
        b.putParcelableArrayList(ARG_DEAL_ARRAY, deals);
        DealResultFragment f = new DealResultFragment();
        f.setArguments(b);
        return f;
    }

    public Category getCategory() {
        return getArguments() != null ? (Category)getArguments().getParcelable(ARG_CATEGORY) : null;
    }

    public String getKeyword() {
        return getArguments() != null ? (getArguments().getString(ARG_KEYWORD)) : null;
    }

    public String getLocation() {
        return getArguments() != null ? (getArguments().getString(ARG_LOCATION)) : null;
    }

    public ArrayList<Deal> getDeals() {
        return getArguments() != null? getArguments().getParcelableArrayList(ARG_DEAL_ARRAY):null;
    }

    @Override
    protected ClientRequest buildRequest() {
        ClientRequest request = null;
        ClientRequest.Builder builder = new ClientRequest.Builder(DealResult.class);
        // No request is built when deals were passed in as arguments
        if (getDeals() == null) {
            // Labels are collected in the order category, keyword, location, and the subtitle
            // keeps that order.
            List<CharSequence> titles = Lists.newArrayList();
            if (getCategory() != null) {
                // Each criterion that is present calls searchBy on the same builder along with its
                // own value, in the order category, keyword, location.
                builder.searchBy(SearchBy.CATEGORY).categoryId(getCategory().getId());
                titles.add(getCategory().getName());
            }
            if (!TextUtils.isEmpty(getKeyword())) {
                builder.searchBy(SearchBy.KEYWORD).keyword(getKeyword());
                titles.add(getKeyword());
            }
            if (!TextUtils.isEmpty(getLocation())) {
                builder.searchBy(SearchBy.KEYWORD_WHERE).where(getLocation());
                titles.add(getLocation());
            }
            // For example, keyword "pizza" and location "Split" give "pizza", then the in string
            // with a space on each side, then "Split". With no criteria, the subtitle is empty.
            setSubtitle(TextUtils.join(" "+getString(R.string.in)+" ", titles));
            request = builder.create();
        }
        return request;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This lets onCreateOptionsMenu add the deal_result menu to the activity's menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.deal_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_search:
                SearchFragment searchFragment = SearchFragment.newInstance(Deal.class);
                // The search fragment is added to R.id.container rather than replacing this one,
                // and it is pushed on the back stack, so Back returns to these results.
                getFragmentManager().beginTransaction()
                    .add(R.id.container, searchFragment)
                    .addToBackStack(null)
                    .commit();
                handled = true;
                break;
            default:
                // Other items go to the superclass, whose answer is returned unchanged.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected ModuleAdapter<Deal> getAdapter() {
        // A new DealAdapter is built on each call, tied to the current activity.
        return new DealAdapter(getActivity());
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, Deal module) {
    }
}
