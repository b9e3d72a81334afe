package hr.lanlelin.n166682603.ui.fragment.listing;

import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.ListingCategoryResult;

import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;

/**
 * The "listings" tab: the top listing categories, with the listings' search.
 */
public class ListingHomeFragment extends GenericCategoryFragment {

    public ListingHomeFragment() {
        setArguments(arguments(ListingCategoryResult.class, null, true, Listing.class));
    }
}
