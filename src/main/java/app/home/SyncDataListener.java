/*
 * Listener for SyncDataView that only stores the home activity passed to its constructor.
 */
package app.home;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.syncDataView.SyncDataView;

public class SyncDataListener implements SyncDataView.Listener {
    public SyncDataListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;
}
