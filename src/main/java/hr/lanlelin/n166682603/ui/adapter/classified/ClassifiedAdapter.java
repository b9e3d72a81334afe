package hr.lanlelin.n166682603.ui.adapter.classified;

import android.content.Context;

import com.arcasolutions.lib.api.client.model.Classified;

import hr.lanlelin.n166682603.ui.adapter.ModuleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedAdapter extends ModuleAdapter<Classified> {

    public ClassifiedAdapter(Context context) {
        this(context, new ArrayList<Classified>());
    }

    public ClassifiedAdapter(Context context, List<Classified> classifieds) {
        super(context, classifieds);
    }

    @Override
    protected CharSequence getSubtitle(Classified item) {
        return item.getPrice();
    }
}
