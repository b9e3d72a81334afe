/*
 * Builds one search request for a module from category, keyword, location and date arguments, and
 * sets the subtitle from the same values. withArguments stores the first three; ARG_DATE is
 * protected so subclasses can put the date in themselves. The concrete subclass supplies
 * getResultClass and, through its type argument, the module class used by the search action.
 * GenericResultFragment runs the request that buildRequest returns.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.constant.SearchBy;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Module;
import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;

import hr.lanlelin.n166682603.R;

import java.util.List;

/**
 * Results of one module by category, by keyword and location, or by date; with none of them, all
 * of the module's items. Offers the search action for the module.
 */
public abstract class ModuleResultFragment<T extends Module> extends GenericResultFragment<T> {
    private static final String ARG_CATEGORY = "arg:category";
    private static final String ARG_KEYWORD = "arg:keyword";
    private static final String ARG_LOCATION = "arg:location";
    protected static final String ARG_DATE = "arg:date";

    /**
     * Resolves T against the runtime subclass, e.g. a subclass declared with Listing as T gets
     * Listing.class; this works only for a concrete subclass that fixes T.
     */
    private final Class<T> mModuleClass = (Class<T>) new TypeToken<T>(getClass()) {
    }.getType();

    public static <F extends Fragment> F withArguments(F fragment, Category category, String keyword, String location) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY, category);
        args.putString(ARG_KEYWORD, keyword);
        args.putString(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract Class<? extends BaseResult> getResultClass();

    @Override
    protected ClientRequest buildRequest() {
        // With no arguments an empty Bundle is used instead, so every lookup is null and the
        // request has no filter, which lists all items.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ClientRequest.Builder builder = new ClientRequest.Builder(getResultClass());
        List<CharSequence> subtitles = Lists.newArrayList();
        Category category = args.getParcelable(ARG_CATEGORY);
        // Each filter that is present calls searchBy again, in the order category, keyword,
        // location, date, and adds its text to the subtitle in that same order.
        if (category != null) {
            builder.searchBy(SearchBy.CATEGORY).categoryId(category.getId());
            subtitles.add(category.getName());
        }
        String keyword = args.getString(ARG_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            builder.searchBy(SearchBy.KEYWORD).keyword(keyword);
            subtitles.add(keyword);
        }
        String location = args.getString(ARG_LOCATION);
        if (!TextUtils.isEmpty(location)) {
            builder.searchBy(SearchBy.KEYWORD_WHERE).where(location);
            subtitles.add(location);
        }
        // The date is tested only for null, so an empty date string still adds a date filter and
        // an empty subtitle part.
        String date = args.getString(ARG_DATE);
        if (date != null) {
            builder.searchBy(SearchBy.DATE).date(date);
            subtitles.add(date);
        }
        // Parts are joined with the localized "in" word between them, e.g. category Food and
        // location Zagreb give Food, the word, Zagreb; with no parts the subtitle is empty.
        setSubtitle(TextUtils.join(" " + getString(R.string.in) + " ", subtitles));
        return builder.create();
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
            SearchFragment.show(getFragmentManager(), mModuleClass);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
