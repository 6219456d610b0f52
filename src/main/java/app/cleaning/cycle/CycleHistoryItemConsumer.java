/*
 * Receives a cycle history item from an RxJava stream. If the item has system data, it goes to the
 * robot home presenter for display; if not, the view reports the last operation as invalid.
 */
package app.cleaning.cycle;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CycleHistoryItemConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The cast throws ClassCastException if the stream emits anything other than a
        // CycleHistoryItem.
        CycleHistoryItem item = (CycleHistoryItem) o;
        // Both null and empty system data count as invalid; isEmpty is reached only after the null
        // check passes.
        if (item.getSystemData() != null && (!item.getSystemData().isEmpty())) {
            Intrinsics.checkNotNullExpressionValue(item, "item");
            owner.showCycleHistoryItem(item);
        } else {
            RobotHomeView view = owner.view;
            if (view != null)
                view.showLastOperationNotValid();
        }
    }

    public final RobotHomePresenter owner;

    public CycleHistoryItemConsumer(RobotHomePresenter owner) {
        this.owner = owner;
    }
}
