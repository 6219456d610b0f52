/*
 * RxJava consumer that, for each item received, fires the ProgressButton's second click callback.
 * For a button with finite progress, it then schedules a timer that turns the progress off after
 * the button's timeout, in seconds. The timer's disposable is added to the button's own
 * CompositeDisposable together with the button's other timers.
 */
package app.ui.dialog;

import com.cymeria.app.widget.ProgressButton;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import app.util.Extensions;

public final class TimeoutStartConsumer implements Consumer {
    public final ProgressButton button;

    @Override
    public final void accept(Object o) {
        final ProgressButton button = this.button;
        ProgressButton.OnButtonClickListener listener = button.getListener();
        // The callback is optional; without a listener only the timeout part runs.
        if (listener != null) {
            listener.onButtonClick2();
        }

        // No timer starts for an endless progress, or once the button's timer container has been
        // disposed.
        if (!button.infinityLoopProgress && !button.getTimerDisposable().isDisposed()) {
            final CompositeDisposable timerDisposable = button.getTimerDisposable();

            // hide the progress once the timeout has passed
            final Disposable disposable = Completable.timer(button.getTIME_OUT(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public final void run() {
                            // Runs on the main thread because the timer is observed there, which
                            // makes it fine to change the button's state.
                            button.setProgressState(false, false);
                        }
                    });
            // Registers the pending hide with the button's container through
            // Extensions.addDisposable.
            Extensions.addDisposable(timerDisposable, disposable);
        }
    }

    public TimeoutStartConsumer(ProgressButton progressButton) {
        this.button = progressButton;
    }


}
