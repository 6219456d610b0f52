/*
 * Consumer that adds each Disposable it receives to the ForgotPasswordDialog's disposables
 * collection, so the dialog holds a handle to that subscription.
 */
package app.ui.dialog2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableConsumer implements Consumer<Disposable> {

    public final ForgotPasswordDialog fragment;

    @Override
    public final void accept(Disposable d) {
        ForgotPasswordDialog f = this.fragment;
        ForgotPasswordDialog.Companion companion = ForgotPasswordDialog.Companion;
        f.disposables.add(d);
    }

    public DisposableConsumer(ForgotPasswordDialog fragment) {
        this.fragment = fragment;
    }

}
