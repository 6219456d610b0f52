/*
 * Passes each emitted integer to the presenter's view so it can update the delete button.
 */
package app.webview.events;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressConsumer implements Consumer<Integer> {
    public final NotificationsPresenter presenter;

    @Override
    public final void accept(Integer num) {
        NotificationsPresenter eventsPresenter = this.presenter;
        Integer num2 = num;
        Intrinsics.checkNotNullParameter(eventsPresenter, "this$0");
        NotificationsView eventsView = eventsPresenter.view;
        if (eventsView != null) {
            // The null check only runs when a view is attached; a null count then throws instead
            // of being passed to updateDeleteButton.
            Intrinsics.checkNotNull(num2);
            eventsView.updateDeleteButton(num2.intValue());
        }
    }

    public ProgressConsumer(NotificationsPresenter eventsPresenter) {
        this.presenter = eventsPresenter;
    }
}
