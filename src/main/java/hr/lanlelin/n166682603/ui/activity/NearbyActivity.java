package hr.lanlelin.n166682603.ui.activity;

import android.os.Bundle;

import com.arcasolutions.lib.api.client.model.Module;

import hr.lanlelin.n166682603.OnEditSearchListener;
import hr.lanlelin.n166682603.OnModuleSelectionListener;
import hr.lanlelin.n166682603.OnModuleSelectionListenerImpl;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.fragment.NearbyFragment;

/**
 * The items of the module passed in "module" near the user, under the title passed in "title".
 */
public class NearbyActivity extends BaseActivity implements OnModuleSelectionListener, OnEditSearchListener {
    private NearbyFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();
        setTitle(getIntent().getStringExtra("title"));
        mFragment = NearbyFragment.newInstance((Class<? extends Module>) getIntent().getSerializableExtra("module"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    @Override
    public void onModuleSelected(int position, Module module) {
        new OnModuleSelectionListenerImpl(this).onModuleSelected(position, module);
    }

    @Override
    public void onDone(String keyword, String location, Class<? extends Module> module) {
        mFragment.search(keyword, location, module);
    }

    @Override
    public void onCancel() {
    }
}
