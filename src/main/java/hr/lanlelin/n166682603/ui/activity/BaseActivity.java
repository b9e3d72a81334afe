package hr.lanlelin.n166682603.ui.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: an action bar activity whose Up button can close the screen.
 */
public class BaseActivity extends ActionBarActivity {
    private boolean mFinishOnUp;

    /**
     * Shows Up in the action bar; pressing it closes this screen.
     */
    protected void setupFinishOnUp() {
        mFinishOnUp = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mFinishOnUp && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
