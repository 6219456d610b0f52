/*
 * Keyboard listener that clears focus from the ForgotPasswordDialog's email field when the
 * keyboard hides. Showing the keyboard does nothing.
 */
package app.ui.dialog2;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomEditText;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class EmailFocusCallback implements KeyboardVisibilityEventListener {

    public final ForgotPasswordDialog fragment;

    @Override
    public final void onVisibilityChanged(boolean focused) {
        Fragment f = this.fragment;
        ForgotPasswordDialog.Companion companion = ForgotPasswordDialog.Companion;
        if (!focused) {
            View view = f.getView();
            // The view is null before onCreateView and after onDestroyView, and findViewById
            // returns null if the field is absent. In either case the edit text is null and the
            // clearing step is skipped.
            EditText editText = (CustomEditText) (view == null ? null : view.findViewById(R.id.emailbox));
            if (editText != null) {
                editText.clearFocus();
            }
        }
    }

    public EmailFocusCallback(ForgotPasswordDialog fragment) {
        this.fragment = fragment;
    }

}
