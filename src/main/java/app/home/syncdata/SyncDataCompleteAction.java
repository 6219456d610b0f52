/*
 * RxJava completion Action that, when run, tells the activity behind the sync view's listener to
 * turn its sync-data state off.
 */
package app.home.syncdata;

import com.cymeria.app.module.main.home.syncDataView.SyncDataView;

import io.reactivex.functions.Action;

import app.home.SyncDataListener;

public final class SyncDataCompleteAction implements Action {
    public final SyncDataView view;

    public SyncDataCompleteAction(SyncDataView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SyncDataView syncDataView = this.view;
        SyncDataView.Listener listener = syncDataView.getListener();
        // With no listener set there is nothing to notify. A non-null listener is assumed to be a
        // SyncDataListener, and the cast throws ClassCastException otherwise.
        if (listener != null) {
            ((SyncDataListener) listener).activity.toggleSyncData(false);
        }
    }
}
