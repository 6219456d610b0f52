/*
 * Focus listener that ignores every focus change; one shared static instance serves every use.
 */
package app.home.contactus.listeners;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {
    public static final NoOpFocusListener INSTANCE = new NoOpFocusListener();

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // Focus changes are ignored.
    }
}
