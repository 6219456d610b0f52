package app.webview.events;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pushes each emitted progress value to the presenter's view.
 */
public final class ProgressConsumer implements Consumer<Integer> {
    public final EventsPresenter presenter;

    @Override
    public final void accept(Integer num) {
        EventsPresenter eventsPresenter = this.presenter;
        Integer num2 = num;
        Intrinsics.checkNotNullParameter(eventsPresenter, "this$0");
        EventsView eventsView = eventsPresenter.view;
        // The view is null while detached, so progress emitted then is dropped, not queued.
        if (eventsView != null) {
            Intrinsics.checkNotNull(num2);
            eventsView.setProgress(num2.intValue());
        }
    }

    public ProgressConsumer(EventsPresenter eventsPresenter) {
        this.presenter = eventsPresenter;
    }
}
