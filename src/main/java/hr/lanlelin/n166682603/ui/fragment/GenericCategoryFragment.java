/*
 * Builds one category request from the fragment's arguments and turns each row and each pick into
 * output for the host. The static factories pack the result class, an optional parent, the count
 * flag and an optional search module into a Bundle. buildRequest, bind and the menu hooks read
 * that Bundle back later, so it is the fragment's only state. The public factories always store a
 * null search module, so the search menu appears only when the arguments come from arguments(...)
 * with a module. RequestListFragment runs the request and calls bind for each row.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.util.StringUtil;

/**
 * Lists one level of a module's categories, the top level or the children of a parent; a pick
 * goes to the host's OnCategorySelectionListener with the module's category Resource. Each row
 * tells how many subcategories it has unless the count is turned off, and with a module to
 * search the search action is offered.
 */
public class GenericCategoryFragment extends RequestListFragment<Category> {

    /**
     * Implemented by the hosting activity; if the activity does not implement it, picks are
     * ignored.
     */
    public interface OnCategorySelectionListener {
        void onCategorySelected(int position, Category category, Resource resource);
    }

    private static final String ARG_RESULT_CLASS = "arg:resultClass";
    private static final String ARG_PARENT = "arg:parent";
    private static final String ARG_SHOW_COUNT = "arg:showCount";
    private static final String ARG_SEARCH = "arg:search";

    /**
     * Top level of the categories, with subcategory counts shown.
     */
    public static GenericCategoryFragment newInstance(Class<? extends BaseResult> resultClass) {
        return newInstance(resultClass, null, true);
    }

    public static GenericCategoryFragment newInstance(Class<? extends BaseResult> resultClass, Category parent) {
        return newInstance(resultClass, parent, true);
    }

    public static GenericCategoryFragment newInstance(Class<? extends BaseResult> resultClass, boolean showCount) {
        return newInstance(resultClass, null, showCount);
    }

    public static GenericCategoryFragment newInstance(Class<? extends BaseResult> resultClass, Category parent, boolean showCount) {
        GenericCategoryFragment f = new GenericCategoryFragment();
        f.setArguments(arguments(resultClass, parent, showCount, null));
        return f;
    }

    /**
     * Shared by the factories and by subclasses; a null parent means the top level, and a null
     * search module turns the search action off.
     */
    protected static Bundle arguments(Class<? extends BaseResult> resultClass, Category parent, boolean showCount,
                                      Class<? extends Module> search) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_RESULT_CLASS, resultClass);
        args.putParcelable(ARG_PARENT, parent);
        args.putBoolean(ARG_SHOW_COUNT, showCount);
        args.putSerializable(ARG_SEARCH, search);
        return args;
    }

    private Class<? extends BaseResult> getResultClass() {
        return (Class<? extends BaseResult>) getArguments().getSerializable(ARG_RESULT_CLASS);
    }

    private Class<? extends Module> getSearchModule() {
        return (Class<? extends Module>) getArguments().getSerializable(ARG_SEARCH);
    }

    @Override
    protected ClientRequest buildRequest() {
        // Category id 0 asks for the top level; otherwise the parent's children are requested,
        // e.g. a parent with id 12 gives categoryId 12.
        Category parent = getArguments().getParcelable(ARG_PARENT);
        return new ClientRequest.Builder(getResultClass())
                .categoryId(parent != null ? parent.getId() : 0)
                .create();
    }

    @Override
    protected void bind(Category category, TextView line1, TextView line2) {
        line1.setText(category.getName());
        // The second line is blank unless counts are on and the category has subcategories; with 3
        // subcategories it holds the plural text for 3, and with 0 it stays blank.
        line2.setText(getArguments().getBoolean(ARG_SHOW_COUNT) && category.getTotalSubs() > 0
                ? StringUtil.plural(getActivity(), R.plurals.subcategories, category.getTotalSubs())
                : "");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The Resource passed is derived from the result class, so it is the same for every row of
        // this list.
        if (getActivity() instanceof OnCategorySelectionListener) {
            ((OnCategorySelectionListener) getActivity()).onCategorySelected(position,
                    (Category) l.getItemAtPosition(position), Resource.of(getResultClass()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a search module no options menu is requested, so the two menu methods below are
        // never called.
        setHasOptionsMenu(getSearchModule() != null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.listing_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The search module is non-null here, since the menu exists only when one was given.
            SearchFragment.show(getFragmentManager(), getSearchModule());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
