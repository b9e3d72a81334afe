package hr.lanlelin.n166682603.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import hr.lanlelin.n166682603.R;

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

    /**
     * Says that the screen's content could not be loaded; OK closes the screen, since there is no
     * content to fall back to.
     */
    protected void showLoadFailure() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.something_wrong_happened_try_again_later)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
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
