/*
 * Passes every error it receives to EnterSerialDialog.showSerialError, which decides how the
 * failure appears in the dialog.
 */
package app.ui.dialog2;

import io.reactivex.functions.Consumer;

public final class SerialErrorConsumer implements Consumer<Throwable> {

    public final EnterSerialDialog fragment;

    @Override
    public final void accept(Throwable throwable) {
        EnterSerialDialog f = this.fragment;
        EnterSerialDialog.Companion companion = EnterSerialDialog.Companion;
        f.showSerialError(throwable);
    }

    public SerialErrorConsumer(EnterSerialDialog fragment) {
        this.fragment = fragment;
    }

}
