/*
 * Hosts the navigation drawer and swaps the main content fragment to match the drawer tab the user
 * picks. onCreate builds the drawer and two helper listeners, and the module and category
 * callbacks are passed straight to those helpers. onNavigationDrawerItemSelected records the
 * fragment built for the tab in currentFragment. onDone later reads that field: it either hands
 * the search to that fragment or starts the result activity for the searched module type. The
 * drawer callbacks rely on onCreate having already set up mNavigationDrawerFragment and both
 * helpers.
 */
package hr.lanlelin.n166682603.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.BlogPost;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Module;
import com.arcasolutions.lib.api.client.model.Tab;

import hr.lanlelin.n166682603.OnCategorySelectionListenerImpl;
import hr.lanlelin.n166682603.OnEditSearchListener;
import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.OnModuleSelectionListenerImpl;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.Searchable;
import hr.lanlelin.n166682603.ui.activity.article.ArticleResultActivity;
import hr.lanlelin.n166682603.ui.activity.blog.BlogResultActivity;
import hr.lanlelin.n166682603.ui.activity.classified.ClassifiedResultActivity;
import hr.lanlelin.n166682603.ui.activity.deal.DealResultActivity;
import hr.lanlelin.n166682603.ui.activity.event.EventResultActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingResultActivity;
import hr.lanlelin.n166682603.ui.fragment.AboutFragment;
import hr.lanlelin.n166682603.ui.fragment.CustomFragment;
import hr.lanlelin.n166682603.ui.fragment.FavoriteFragment;
import hr.lanlelin.n166682603.ui.fragment.GenericCategoryFragment;
import hr.lanlelin.n166682603.ui.fragment.NavigationDrawerFragment;
import hr.lanlelin.n166682603.ui.fragment.NearbyFragment;
import hr.lanlelin.n166682603.ui.fragment.account.AccountFragment;
import hr.lanlelin.n166682603.ui.fragment.article.ArticleHomeFragment;
import hr.lanlelin.n166682603.ui.fragment.blog.BlogHomeFragment;
import hr.lanlelin.n166682603.ui.fragment.classified.ClassifiedHomeFragment;
import hr.lanlelin.n166682603.ui.fragment.deal.DealHomeFragment;
import hr.lanlelin.n166682603.ui.fragment.event.EventHomeFragment;
import hr.lanlelin.n166682603.ui.fragment.listing.ListingHomeFragment;
import hr.lanlelin.n166682603.ui.fragment.review.ReviewHomelistFragment;
import hr.lanlelin.n166682603.util.NotificationHelper;

public class RootActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, OnModuleSelectionListener,
        GenericCategoryFragment.OnCategorySelectionListener, OnEditSearchListener {
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Created once in onCreate with this activity as context. onCategorySelected only forwards to
     * it.
     */
    private OnCategorySelectionListenerImpl mOnCategorySelectionListener;
    /**
     * Created once in onCreate with this activity as context. onModuleSelected only forwards to
     * it.
     */
    private OnModuleSelectionListenerImpl mOnModuleSelectionListener;
    /**
     * Reset and rebuilt on every drawer selection (the shown fragment when nothing is replaced),
     * then read by onDone to decide whether a search runs in place or opens a result activity.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        mOnCategorySelectionListener = new OnCategorySelectionListenerImpl(this);
        mOnModuleSelectionListener = new OnModuleSelectionListenerImpl(this);

        // The drawer fragment comes from the inflated layout, so this lookup must follow
        // setContentView.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));


        // Runs after the drawer is set up, once per creation of this activity.
        NotificationHelper.getInstance(this).checkNewNotifications();
    }


    @Override
    public void onNavigationDrawerItemSelected(int position, Tab tab) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Cleared first so that a fragment from an earlier selection is never carried over.
        currentFragment = null;
        // Tabs are matched by their link string. Calling equals on the literal means a null link
        // does not throw; it just matches no branch.
        if ("listings".equals(tab.getLink())) {
            currentFragment = new ListingHomeFragment();
        } else if ("nearby".equals(tab.getLink())) {
            currentFragment = new NearbyFragment();
        } else if ("about".equals(tab.getLink())) {
            currentFragment = new AboutFragment();
        } else if ("account".equals(tab.getLink())) {
            currentFragment = new AccountFragment();
        } else if ("favorites".equals(tab.getLink())) {
            currentFragment = new FavoriteFragment();
        } else if ("deals".equals(tab.getLink())) {
            currentFragment = new DealHomeFragment();
        } else if ("articles".equals(tab.getLink())) {
            currentFragment = new ArticleHomeFragment();
        } else if ("events".equals(tab.getLink())) {
            currentFragment = new EventHomeFragment();
        } else if ("classifieds".equals(tab.getLink())) {
            currentFragment = new ClassifiedHomeFragment();
        } else if ("reviews".equals(tab.getLink())) {
            currentFragment = new ReviewHomelistFragment();
        } else if ("blog".equals(tab.getLink())) {
            currentFragment = new BlogHomeFragment();
        } else if ("custompage".equals(tab.getLink())) {
            // Custom pages share one fragment class, so the tab id is passed in to tell them apart
            // later.
            currentFragment = CustomFragment.newInstance(tab.getId());
        }
        Fragment displayFragment = fragmentManager.findFragmentById(R.id.container);
        // A replace happens only for a known link, and if the container is empty, the shown
        // fragment is a different class, or both are custom pages with different ids. Re-picking
        // "listings" while ListingHomeFragment is shown keeps it, with its state, as the current
        // fragment; picking custom page 5 while page 3 is shown replaces it. The cast of
        // currentFragment is reached only after isInstance has passed, so it is a CustomFragment
        // there.
        if (currentFragment != null && (displayFragment == null || !displayFragment.getClass().isInstance(currentFragment) ||
                (displayFragment instanceof CustomFragment
                        && ((CustomFragment)displayFragment).getShownId() != ((CustomFragment)currentFragment).getShownId()))) {
            // The title changes only together with an actual replace.
            setTitle(tab.getLabel());
            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.container, currentFragment)
                    .commit();
        } else {
            currentFragment = displayFragment;
        }
    }

    /**
     * Turning the indicator off also closes the drawer. Turning it on leaves the drawer's open
     * state as it is.
     */
    public void setDrawerIndicatorEnabled(boolean enable) {
        mNavigationDrawerFragment.getDrawerToggle().setDrawerIndicatorEnabled(enable);
        if (!enable) mNavigationDrawerFragment.closeDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With the drawer closed, restoreActionBar runs and the menu counts as handled. While it
        // is open, the superclass decides.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModuleSelected(int position, Module module) {
        mOnModuleSelectionListener.onModuleSelected(position, module);
    }

    @Override
    public void onCategorySelected(int position, Category category, Resource resource) {
        mOnCategorySelectionListener.onCategorySelected(position, category, resource);
    }

    /**
     * Cancelling the search editor needs no action here.
     */
    @Override
    public void onCancel() {

    }

    /**
     * A Searchable current fragment gets the query in place. Otherwise the exact module class (a
     * subclass does not match) picks a result activity. Listing, Event, Deal and Classified get
     * both keyword and location; Article and BlogPost get only the keyword. For example,
     * Deal.class with a non-searchable fragment starts DealResultActivity with both extras. An
     * unlisted class does nothing. The extra keys are the same literals that SearchableActivity
     * uses.
     */
    @Override
    public void onDone(String keyword, String location, Class<? extends Module> moduleClass) {
        if (currentFragment instanceof Searchable) {
            ((Searchable)currentFragment).search(keyword, location, moduleClass);
        } else if (Listing.class.equals(moduleClass)) {
            Intent intent = new Intent(this, ListingResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
            startActivity(intent);
        } else if (Article.class.equals(moduleClass)) {
            Intent intent = new Intent(this, ArticleResultActivity.class);
            intent.putExtra("extra:keyword", keyword);
            startActivity(intent);
        } else if (Event.class.equals(moduleClass)) {
            Intent intent = new Intent(this, EventResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
            startActivity(intent);
        } else if (Deal.class.equals(moduleClass)) {
            Intent intent = new Intent(this, DealResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
            startActivity(intent);
        } else if (Classified.class.equals(moduleClass)) {
            Intent intent = new Intent(this, ClassifiedResultActivity.class);
            intent.putExtra("extra:location", location);
            intent.putExtra("extra:keyword", keyword);
            startActivity(intent);
        } else if (BlogPost.class.equals(moduleClass)) {
            Intent intent = new Intent(this, BlogResultActivity.class);
            intent.putExtra("extra:keyword", keyword);
            startActivity(intent);
        }
    }
}
