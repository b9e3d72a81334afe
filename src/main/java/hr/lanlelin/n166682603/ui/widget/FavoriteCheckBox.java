package hr.lanlelin.n166682603.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.arcasolutions.lib.api.client.model.Module;
import com.arcasolutions.util.Logger;
import com.j256.ormlite.dao.Dao;

import hr.lanlelin.n166682603.Database;

import java.sql.SQLException;

/**
 * Checked while its module is saved in Database as a favorite; checking saves it, unchecking
 * removes it.
 */
public class FavoriteCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {
    private Module mModule;

    public FavoriteCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Module module) {
        mModule = module;
        setOnCheckedChangeListener(null);
        setChecked(favorite(null));
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        favorite(isChecked);
    }

    /**
     * Saves or removes the module, or with null only looks it up; true while it is saved.
     */
    private boolean favorite(Boolean save) {
        Database database = new Database(getContext());
        try {
            Dao<Module, Long> dao = database.getDao((Class<Module>) mModule.getClass());
            if (Boolean.TRUE.equals(save)) dao.createOrUpdate(mModule);
            if (Boolean.FALSE.equals(save)) dao.deleteById(mModule.getId());
            return dao.idExists(mModule.getId());
        } catch (SQLException e) {
            Logger.e(e.getMessage(), e);
            return false;
        } finally {
            database.close();
        }
    }
}
