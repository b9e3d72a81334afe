/*
 * Receives a finished search edit's keyword, location and module type, or its cancellation.
 */
package hr.lanlelin.n166682603;

import com.arcasolutions.lib.api.client.model.Module;

public interface OnEditSearchListener {

    void onDone(String keyword, String location, Class<? extends Module> module);

    void onCancel();
}
