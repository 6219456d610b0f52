/*
 * Error consumer that passes any Throwable to EnterSerialDialog.showSerialError and leaves its
 * presentation to the dialog.
 */
package app.ui.dialog2;

import io.reactivex.functions.Consumer;

public final class RobotErrorConsumer implements Consumer<Throwable> {

    public final EnterSerialDialog fragment;

    @Override
    public final void accept(Throwable throwable) {
        EnterSerialDialog f = this.fragment;
        EnterSerialDialog.Companion companion = EnterSerialDialog.Companion;
        f.showSerialError(throwable);
    }

    public RobotErrorConsumer(EnterSerialDialog fragment) {
        this.fragment = fragment;
    }

}
