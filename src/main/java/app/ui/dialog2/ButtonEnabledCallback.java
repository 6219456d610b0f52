/*
 * Disables and greys out a button while the soft keyboard is visible, and re-enables it with the
 * accent color when the keyboard hides.
 */
package app.ui.dialog2;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomButton;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class ButtonEnabledCallback implements KeyboardVisibilityEventListener {

    public final CustomButton button;

    @Override
    public final void onVisibilityChanged(boolean enabled) {
        CustomButton button = this.button;
        // A null button turns every keyboard change into a no-op.
        if (button != null) {
            // The flag is the keyboard-visible state, so the button's enabled state is its
            // inverse.
            button.setEnabled(!enabled);
            button.setBackgroundResource(enabled ? R.color.color_accent_disabled : R.color.colorAccent);
        }
    }

    public ButtonEnabledCallback(CustomButton button) {
        this.button = button;
    }

}
