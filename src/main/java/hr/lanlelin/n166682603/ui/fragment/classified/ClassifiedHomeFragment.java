package hr.lanlelin.n166682603.ui.fragment.classified;

import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.ClassifiedCategoryResult;

import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

/**
 * The "classifieds" tab: the top classified categories, with the classifieds' search.
 */
public class ClassifiedHomeFragment extends GenericCategoryFragment {

    public ClassifiedHomeFragment() {
        setArguments(arguments(ClassifiedCategoryResult.class, null, true, Classified.class));
    }
}
