/*
 * Checks the serial input for EnterSerialDialog on each emitted text. Exactly 10 characters
 * enables the confirm button, hides the error text, and stores the field's text in serialNumber.
 * Any other length disables the button and shows the error.
 */
package app.ui.dialog2;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomEditText;
import com.cymeria.app.widget.CustomTextView;

import io.reactivex.functions.Consumer;

public final class SerialInputConsumer implements Consumer<CharSequence> {

    public final EnterSerialDialog fragment;

    @Override
    public final void accept(CharSequence charSequence) {
        EnterSerialDialog f = this.fragment;
        EnterSerialDialog.Companion companion = EnterSerialDialog.Companion;
        // For example, 9 characters leaves the button disabled and shows the error, and 10 enables
        // it and stores the serial. 11 disables it again, but serialNumber keeps the last
        // 10-character value because it is written only in this branch.
        if (charSequence.length() == 10) {
            // button color active
            ((CustomTextView) f.getView().findViewById(R.id.dialog_enter_serial_confirm)).setEnabled(true);
            // error text to hide
            ((CustomTextView) f.getView().findViewById(R.id.dialog_enter_serial_errorTV)).setVisibility(View.GONE);
            // keep the motor unit serial entered in the UI
            String serial = String.valueOf(((CustomEditText) f.getRootView().findViewById(R.id.dialog_enter_serial_serialET)).getText());
            // The stored value is read from the edit text under getRootView, not from the emitted
            // charSequence.
            f.serialNumber = serial;
        } else {
            // button color inactive
            ((CustomTextView) f.getView().findViewById(R.id.dialog_enter_serial_confirm)).setEnabled(false);
            // show error text
            ((CustomTextView) f.getView().findViewById(R.id.dialog_enter_serial_errorTV)).setVisibility(View.VISIBLE);
        }
    }

    public SerialInputConsumer(EnterSerialDialog fragment) {
        this.fragment = fragment;
    }

}
