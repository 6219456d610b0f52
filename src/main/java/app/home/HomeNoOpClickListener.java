/*
 * Click handler with no effect; the static instance serves any view that needs a listener but no
 * action.
 */
package app.home;

import android.view.View;

public final class HomeNoOpClickListener implements View.OnClickListener {
    public HomeNoOpClickListener() {

    }

    public static final HomeNoOpClickListener instance = new HomeNoOpClickListener();

    @Override
    public final void onClick(final View view) {
        // Intentionally does nothing.
    }
}
