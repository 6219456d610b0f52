/*
 * Handles the positive button of a JavaScript dialog raised by the notification web page. It first
 * confirms the JS result. It then reads the dialog message as a command and sends it to the
 * presenter's view: a plain keyword, or a target and an address separated by a colon.
 */
package app.webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JsDialogConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final NotificationWebFragment host;
    public final String message;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        JsResult jsResult = this.result;
        NotificationWebFragment notificationWebFragment = this.host;
        String str = this.message;
        Intrinsics.checkNotNullParameter(jsResult, "$result");
        Intrinsics.checkNotNullParameter(notificationWebFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "$message");
        // The result is confirmed before any routing, so the page is never left waiting, even when
        // there is no presenter or the message matches no command.
        jsResult.confirm();
        NotificationWebPresenter notificationWebPresenter = notificationWebFragment.presenter;
        if (notificationWebPresenter != null) {
            Intrinsics.checkNotNullParameter(str, "message");
            int s = StringsKt.indexOf(str, ":", 0, false);
            // With no colon, the whole message must exactly match "contactUs" or "back". Any other
            // word is confirmed and then ignored.
            if (s == -1) {
                if (Intrinsics.areEqual(str, "contactUs")) {
                    NotificationWebView notificationWebView = notificationWebPresenter.view;
                    if (notificationWebView != null) {
                        notificationWebView.openContactUs();
                    }
                } else if (Intrinsics.areEqual(str, "back")) {
                    NotificationWebView notificationWebView2 = notificationWebPresenter.view;
                    if (notificationWebView2 != null) {
                        notificationWebView2.goBack();
                    }
                }
            } else {
                // The split is made at the first colon only. For example, "inApp:site/page" gives
                // the target "inApp" and the address "site/page", and any later colons stay in the
                // address.
                String substring = str.substring(0, s);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String substring2 = str.substring(s + 1, str.length());
                Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String l = Intrinsics.stringPlus(substring2, notificationWebPresenter.date);
                if (!StringsKt.startsWith(l, "https://", false) && !StringsKt.startsWith(l, "http://", false)) {
                    l = Intrinsics.stringPlus("http://", l);
                }
                // The target test is case-sensitive and looks for a substring, and "inApp" is
                // tested first, so a target containing both words opens inside the app. A target
                // matching neither word opens nothing.
                if (StringsKt.contains(substring, "inApp", false)) {
                    NotificationWebView notificationWebView3 = notificationWebPresenter.view;
                    if (notificationWebView3 != null) {
                        notificationWebView3.openInAppMessage(l);
                    }
                } else if (StringsKt.contains(substring, "outApp", false)) {
                    NotificationWebView notificationWebView4 = notificationWebPresenter.view;
                    if (notificationWebView4 != null) {
                        notificationWebView4.openUrlExternally(l);
                    }
                }
            }
        }
    }

    public JsDialogConfirmListener(JsResult jsResult, NotificationWebFragment notificationWebFragment, String str) {
        this.result = jsResult;
        this.host = notificationWebFragment;
        this.message = str;
    }
}
