/*
 * Answers a pending JavaScript dialog from the web view with cancel when the matching dialog
 * button is pressed.
 */
package app.webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsDialogCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        JsResult jsResult = this.result;
        Intrinsics.checkNotNullParameter(jsResult, "$result");
        // Cancelling ends the pending dialog, so a JavaScript confirm returns false and page
        // script that was waiting carries on.
        jsResult.cancel();
    }

    public JsDialogCancelListener(JsResult jsResult) {
        this.result = jsResult;
    }
}
