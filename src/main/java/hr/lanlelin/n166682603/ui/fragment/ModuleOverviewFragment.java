/*
 * Shows a single Module passed as a Parcelable argument. newInstance and withModule store it, and
 * getModule reads it back in onViewCreated, in bind and in the share menu. onViewCreated fills the
 * fields every module has, then calls bind last so a subclass can add fields for its own module.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.BlogPost;
import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.App;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.widget.FavoriteCheckBox;
import hr.lanlelin.n166682603.util.IntentUtil;

/**
 * One item's screen: image, title, when, where, text, favorite (for the modules Database keeps)
 * and share. Subclasses fill when and where for their module; here they are an article's or blog
 * post's date and author.
 */
public class ModuleOverviewFragment extends Fragment {
    private static final String ARG_MODULE = "arg:module";

    public static ModuleOverviewFragment newInstance(Module module) {
        return withModule(new ModuleOverviewFragment(), module);
    }

    /**
     * Generic so a subclass factory gets its own type back, e.g. withModule(new SubFragment(), m)
     * returns a SubFragment.
     */
    protected static <F extends ModuleOverviewFragment> F withModule(F fragment, Module module) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODULE, module);
        fragment.setArguments(args);
        return fragment;
    }

    protected Module getModule() {
        return getArguments().getParcelable(ARG_MODULE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Module module = getModule();
        AQuery aq = new AQuery(view);
        // Items without a valid image URL hide the image view instead of leaving an empty space.
        if (URLUtil.isValidUrl(module.getImageUrl())) {
            aq.id(R.id.image).image(module.getImageUrl(), App.imageOpts);
        } else {
            aq.id(R.id.image).gone();
        }
        aq.id(R.id.title).text(module.getTitle());
        // The true flag hides the view when the description is empty.
        aq.id(R.id.description).text(module.getDescription(), true);
        // Blog posts get no favorite box; every other module is handed to FavoriteCheckBox.
        if (module instanceof BlogPost) {
            aq.id(R.id.favorite).gone();
        } else {
            ((FavoriteCheckBox) aq.id(R.id.favorite).getView()).init(module);
        }
        bind(aq, module);
    }

    /**
     * Runs last in onViewCreated; this version fills date and place only for articles and blog
     * posts and leaves those views untouched for other modules.
     */
    protected void bind(AQuery aq, Module module) {
        if (module instanceof Article) {
            aq.id(R.id.date).text(((Article) module).getPublicationDate(), true);
            aq.id(R.id.place).text(((Article) module).getAuthor(), true);
        } else if (module instanceof BlogPost) {
            aq.id(R.id.date).text(((BlogPost) module).getPublicationDate(), true);
            aq.id(R.id.place).text(((BlogPost) module).getAuthor(), true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share, menu);
        // The share text is the title, a space and the friendly URL, e.g. title T and URL u give
        // "T u".
        menu.findItem(R.id.action_share).setVisible(true)
                .setIntent(IntentUtil.buildShare(getModule().getTitle() + " " + getModule().getFriendlyUrl()));
    }
}
