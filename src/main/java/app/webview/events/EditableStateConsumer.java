/*
 * Passes each emitted editable flag to the presenter's view as its edit mode, if a view is
 * attached.
 */
package app.webview.events;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class EditableStateConsumer implements Consumer<Boolean> {
    public final NotificationsPresenter presenter;

    @Override
    public final void accept(Boolean bool) {
        NotificationsPresenter eventsPresenter = this.presenter;
        Boolean bool2 = bool;
        Intrinsics.checkNotNullParameter(eventsPresenter, "this$0");
        NotificationsView eventsView = eventsPresenter.view;
        if (eventsView != null) {
            // A null flag fails here; the check is only reached when a view is attached.
            Intrinsics.checkNotNullExpressionValue(bool2, "editable");
            eventsView.setEditMode(bool2.booleanValue());
        }
    }

    public EditableStateConsumer(NotificationsPresenter eventsPresenter) {
        this.presenter = eventsPresenter;
    }
}
