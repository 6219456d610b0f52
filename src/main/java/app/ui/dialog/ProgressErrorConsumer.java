/*
 * RxJava error consumer tied to a ProgressButton whose accept discards every error it receives, so
 * a failing stream gets no further handling.
 */
package app.ui.dialog;

import com.cymeria.app.widget.ProgressButton;

import io.reactivex.functions.Consumer;

public final class ProgressErrorConsumer implements Consumer {
    public final ProgressButton button;

    @Override
    public final void accept(Object error) {
        // errors are ignored
    }

    public ProgressErrorConsumer(ProgressButton progressButton) {
        this.button = progressButton;
    }


}
