/*
 * Decides what the robot home view shows for a loaded cycle history item. If a view is attached,
 * it first sets whether more last-operation detail is offered. An item with no system data marks
 * the last operation as not valid, and any other item goes to the presenter for display.
 */
package app.cleaning.cycle;

import app.bootstrap.FeatureProvider;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import io.reactivex.functions.Consumer;

public final class CycleHistoryConsumer implements Consumer {
    public final RobotHomePresenter presenter;

    public CycleHistoryConsumer(RobotHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        RobotHomePresenter robotHomePresenter = this.presenter;
        CycleHistoryItem cycleHistory = (CycleHistoryItem) obj;
        RobotHomeView view;
        if (robotHomePresenter.view != null) {
            robotHomePresenter.view.showMoreInLastOperation(FeatureProvider.INSTANCE.isHistoryAdvanceEnabled());
        }
        // A null and an empty system data collection are handled the same way. Returning early
        // means showCycleHistoryItem only ever receives items that have system data.
        if (cycleHistory.getSystemData() == null || cycleHistory.getSystemData().isEmpty()) {
            view = robotHomePresenter.view;
            if (view != null) {
                view.showLastOperationNotValid();
            }
            return;
        }
        robotHomePresenter.showCycleHistoryItem(cycleHistory);
    }
}
