/*
 * Lists classifieds, either from one category or from a keyword and location search. Each factory
 * passes the criteria it does not use as null to withArguments, and the overrides pick
 * ClassifiedResult and ClassifiedAdapter.
 */
package hr.lanlelin.n166682603.ui.fragment.classified;

import com.arcasolutions.lib.api.client.model.BaseResult;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.ClassifiedResult;

import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;
import hr.lanlelin.n166682603.ui.adapter.classified.ClassifiedAdapter;
import hr.lanlelin.n166682603.ui.fragment.ModuleResultFragment;

public class ClassifiedResultFragment extends ModuleResultFragment<Classified> {

    /**
     * Browsing a category, so the keyword and location stay null.
     */
    public static ClassifiedResultFragment newInstance(Category category) {
        return withArguments(new ClassifiedResultFragment(), category, null, null);
    }

    /**
     * Searching, so the category stays null; each string is passed on as given, null included.
     */
    public static ClassifiedResultFragment newInstance(String keyword, String location) {
        return withArguments(new ClassifiedResultFragment(), null, keyword, location);
    }

    @Override
    protected Class<? extends BaseResult> getResultClass() {
        return ClassifiedResult.class;
    }

    @Override
    protected ModuleAdapter<Classified> getAdapter() {
        // Rows use the classified-specific adapter rather than the generic ModuleAdapter of the
        // home tabs.
        return new ClassifiedAdapter(getActivity());
    }
}
