/*
 * Callback with the selected module and its list position.
 */
package hr.lanlelin.n166682603;

import com.arcasolutions.lib.api.client.model.Module;

public interface OnModuleSelectionListener {

    void onModuleSelected(int position, Module module);
}
