/*
 * Fills a classified's detail screen in the shared overview layout. newInstance attaches the
 * classified through withModule, and bind writes its price and contact lines.
 */
package hr.lanlelin.n166682603.ui.fragment.classified;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Module;
import com.google.common.base.Joiner;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.fragment.ModuleOverviewFragment;

/**
 * A classified's screen, with its price and contact.
 */
public class ClassifiedOverviewFragment extends ModuleOverviewFragment {

    public static ClassifiedOverviewFragment newInstance(Classified classified) {
        return withModule(new ClassifiedOverviewFragment(), classified);
    }

    @Override
    protected void bind(AQuery aq, Module module) {
        Classified classified = (Classified) module;
        // The price reuses the date view; AQuery's true flag hides the view when the price is
        // empty.
        aq.id(R.id.date).text(classified.getPrice(), true);
        // Email and phone go on separate lines, and skipNulls drops a missing one so only the
        // other shows; with both missing the text is empty and the view is hidden.
        aq.id(R.id.place).text(Joiner.on("\n").skipNulls().join(classified.getEmail(), classified.getPhoneNumber()), true);
    }
}
