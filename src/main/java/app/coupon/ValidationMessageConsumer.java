/*
 * Consumer of a file name that updates the view: a non-empty name is shown with showFileName,
 * while null or "" makes the view show its empty-file state instead.
 */
package app.coupon;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationMessageConsumer implements Consumer<String> {
    public final RegistrationView view;

    public ValidationMessageConsumer(RegistrationView registrationView) {
        this.view = registrationView;
    }

    @Override
    public final void accept(String fileName) {
        RegistrationView registrationView = this.view;
        Intrinsics.checkNotNullParameter(registrationView, "$view");
        boolean hasText = true;
        if (fileName == null || fileName.length() == 0) {
            hasText = false;
        }
        // The return keeps the two outcomes exclusive; for example, "receipt.jpg" calls only
        // showFileName.
        if (hasText) {
            Intrinsics.checkNotNullExpressionValue(fileName, "it");
            registrationView.showFileName(fileName);
            return;
        }
        registrationView.showEmptyFile();
    }
}
