/*
 * Reads the tabs once in onCreate from ConfigurationManager, shows them in a single-choice list,
 * and reports a selection through the host activity's callbacks. The host must call setUp after
 * the view exists. setUp wires the DrawerLayout and the action-bar toggle, then re-selects the
 * saved position, which fires the callback for it. mCurrentSelectedPosition is the state carried
 * across recreation by onSaveInstanceState and onCreate. Configuration changes and options items
 * go to the toggle, which exists only after setUp.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.model.Tab;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.util.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer listing the tabs of the stored configuration; a picked tab goes to the host's
 * NavigationDrawerCallbacks, and the first one is picked when the drawer is set up.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position, Tab tab);
    }

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Set in onAttach by casting the activity, so a host that does not implement the interface
     * throws ClassCastException there.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerListView;
    /**
     * Starts empty so the adapter has a list when no configuration or tabs are stored; replaced by
     * the stored list otherwise.
     */
    private List<Tab> mTabs = new ArrayList<>();
    /**
     * Defaults to 0, the first tab, on a fresh start.
     */
    private int mCurrentSelectedPosition;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
        com.arcasolutions.lib.api.client.model.Configuration conf = ConfigurationManager.from(getActivity()).restore();
        // The adapter is built over this same list object, so the list must be chosen here, before
        // onCreateView.
        if (conf != null && conf.getTabs() != null) mTabs = conf.getTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(this);
        // simple_list_item_activated_1 highlights the checked row; getView replaces the default
        // toString text with the tab's label.
        mDrawerListView.setAdapter(new ArrayAdapter<Tab>(getActivity(), android.R.layout.simple_list_item_activated_1, mTabs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getLabel());
                return view;
            }
        });
        return mDrawerListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Needs onCreateView to have run, since selectItem uses the list view, and a host that is an
     * ActionBarActivity with a support action bar.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Both drawer events invalidate the options menu so the host can rebuild it for
                // the open or the closed state.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Matches the toggle icon to the drawer's current state.
        mDrawerToggle.syncState();
        // Re-selects the restored position, so after a rotation the host is told about the same
        // tab again.
        selectItem(mCurrentSelectedPosition);
    }

    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        mDrawerListView.setItemChecked(position, true);
        closeDrawer();
        // With no tabs, position 0 still checks the row and closes the drawer but sends no
        // callback.
        if (position < mTabs.size()) {
            mCallbacks.onNavigationDrawerItemSelected(position, mTabs.get(position));
        }
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    public boolean isDrawerOpen() {
        // False before setUp, when there is no layout yet.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mDrawerToggle is set only in setUp, so this requires setUp to have run.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button; any other item falls through to the default.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
