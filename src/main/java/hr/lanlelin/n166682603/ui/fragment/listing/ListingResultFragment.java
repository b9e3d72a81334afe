/*
 * Shows listing search results on top of GenericResultFragment, which takes its request from
 * buildRequest and its adapter from getAdapter. The criteria come from the arguments set by one of
 * the newInstance factories: a category, a keyword and location pair, or a ready-made listing
 * array. A listing array means no request is built, while each present criterion adds a search
 * condition and a subtitle part. The options menu adds a search action that stacks a
 * SearchFragment for listings over the results.
 */
package hr.lanlelin.n166682603.ui.fragment.listing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.constant.SearchBy;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.ListingResult;
import com.google.common.collect.Lists;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.adapter.listing.ListingAdapter;
import hr.lanlelin.n166682603.ui.fragment.GenericResultFragment;
import hr.lanlelin.n166682603.ui.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows result for listing searches.
 *
 * Any of the following parameters:
 * - category: Search for listings by category.
 * - location: Search for listings by where text.
 * - keyword: Search for listings by keyword.
 *
 * If none of the above given it tries to use listings: listing array directly.
 */
public class ListingResultFragment extends GenericResultFragment<Listing> {

    /**
     * Argument keys; every getter below returns null when there are no arguments or the key is
     * absent.
     */
    public static final String ARG_LISTING_ARRAY= "arg:listing:array";

    public static final String ARG_CATEGORY = "arg:category";
    public static final String ARG_LOCATION = "arg:location";
    public static final String ARG_KEYWORD = "arg:keyword";

    public static ListingResultFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY, category);

        ListingResultFragment f = new ListingResultFragment();
        f.setArguments(args);
        return f;
    }

    public static ListingResultFragment newInstance(String keyword, String location) {
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        args.putString(ARG_LOCATION, location);

        ListingResultFragment f = new ListingResultFragment();
        f.setArguments(args);
        return f;
    }

    public static ListingResultFragment newInstance(ArrayList<Listing> listings) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LISTING_ARRAY, listings);

        ListingResultFragment f = new ListingResultFragment();
        f.setArguments(args);
        return f;
    }

    public Category getCategory() {
        return getArguments() != null ?
                (Category) getArguments().getParcelable(ARG_CATEGORY) : null;
    }

    public String getKeyword() {
        return getArguments() != null ?
                getArguments().getString(ARG_KEYWORD) : null;
    }

    public String getLocation() {
        return getArguments() != null ?
                getArguments().getString(ARG_LOCATION) : null;
    }

    public ArrayList<Listing> getListings() {
        return getArguments() != null ?
                getArguments().getParcelableArrayList(ARG_LISTING_ARRAY) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset on each resume, so it is restored after returning from another
        // screen.
        getActivity().setTitle(R.string.search_results);
    }

    @Override
    protected ClientRequest buildRequest() {
        ClientRequest.Builder builder = new ClientRequest.Builder(ListingResult.class);

        ClientRequest request;

        // A non-null listing array takes priority, and the criteria below are ignored.
        if (getListings() != null) {
            // The listings are shown directly, no request needed.
            request = null;
        } else {
            List<CharSequence> subtitles = Lists.newArrayList();

            // searchBy is called once for each present criterion, in the order category, keyword,
            // location, and each call adds its own parameter to the same builder.
            if (getCategory() != null) {
                builder.searchBy(SearchBy.CATEGORY)
                        .categoryId(getCategory().getId());
                subtitles.add(getCategory().getName());
            }

            if (!TextUtils.isEmpty(getKeyword())) {
                builder.searchBy(SearchBy.KEYWORD)
                        .keyword(getKeyword());
                subtitles.add(getKeyword());
            }

            if (!TextUtils.isEmpty(getLocation())) {
                builder.searchBy(SearchBy.KEYWORD_WHERE)
                        .where(getLocation());
                subtitles.add(getLocation());
            }

            // Subtitle parts are joined with the R.string.in text between spaces, so keyword
            // "pizza" and location "Split" read "pizza <in> Split"; with no criteria the subtitle
            // is empty.
            setSubtitle(TextUtils.join(" " + getString(R.string.in) + " ", subtitles));

            request = builder.create();
        }

        return request;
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
        boolean handled;

        switch (item.getItemId()) {
            // The search screen is added over the container and put on the back stack, so Back
            // returns to these results.
            case R.id.action_search:
                SearchFragment fragment = SearchFragment.newInstance(Listing.class);
                getFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();

                handled = true;

                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected ModuleAdapter<Listing> getAdapter() {
        // Supplies a new ListingAdapter on each call, tied to the current activity.
        return new ListingAdapter(getActivity());
    }

}
