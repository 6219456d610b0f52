/*
 * Click listener that forwards a child view click to an AppCircleChooserView. When the chooser
 * reports the click as handled, it passes the chooser's current selected index to the chooser's
 * item-selected listener.
 */
package app.ui.dialog;

import android.view.View;

import com.cymeria.app.widget.AppCircleChooserView;

public final class ChooserClickListener implements View.OnClickListener {
    public final AppCircleChooserView chooser;

    @Override
    public final void onClick(View view) {
        final AppCircleChooserView chooser = this.chooser;
        // Only a true result from onChildClicked leads to a notification, and selectedIndex is
        // read after that call has run.
        if (chooser.onChildClicked(view)) {
            AppCircleChooserView.OnItemSelectedListener listener = chooser.onItemSelectedListener;
            if (listener != null) {
                listener.onItemSelected(chooser.selectedIndex);
            }
        }
    }

    public ChooserClickListener(AppCircleChooserView appCircleChooserView) {
        this.chooser = appCircleChooserView;
    }
}
