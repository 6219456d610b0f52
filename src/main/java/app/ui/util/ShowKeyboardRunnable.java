/*
 * Runnable that focuses an AppCompatEditText and asks the input method manager to show the soft
 * keyboard for it with the implicit flag.
 */
package app.ui.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final AppCompatEditText editText;

    @Override
    public final void run() {
        EditText editText = this.editText;
        // Focus comes first because the keyboard request targets the focused editor.
        editText.requestFocus();
        final Context context = editText.getContext();
        // If there is no context or no input method service, the keyboard request is skipped but
        // the focus is kept.
        final InputMethodManager imm = (InputMethodManager) (context == null ? null : context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public ShowKeyboardRunnable(
            AppCompatEditText appCompatEditText) {
        this.editText = appCompatEditText;
    }


}
