package app.webview.events;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each emitted editable flag to the presenter's view through setEditable.
 */
public final class EditableStateConsumer implements Consumer<Boolean> {
    public final EventsPresenter presenter;

    @Override
    public final void accept(Boolean bool) {
        EventsPresenter eventsPresenter = this.presenter;
        Boolean bool2 = bool;
        Intrinsics.checkNotNullParameter(eventsPresenter, "this$0");
        EventsView eventsView = eventsPresenter.view;
        // Emissions that arrive while no view is attached are dropped, not replayed later.
        if (eventsView != null) {
            Intrinsics.checkNotNullExpressionValue(bool2, "editable");
            eventsView.setEditable(bool2.booleanValue());
        }
    }

    public EditableStateConsumer(EventsPresenter eventsPresenter) {
        this.presenter = eventsPresenter;
    }
}
