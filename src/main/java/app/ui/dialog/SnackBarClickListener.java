/*
 * Click listener that hides the SnackBarView it was built with on any click, ignoring which view
 * was clicked.
 */
package app.ui.dialog;

import android.view.View;

import com.cymeria.app.widget.SnackBarView;

public final class SnackBarClickListener implements View.OnClickListener {
    public final SnackBarView snackBar;

    @Override
    public final void onClick(View view) {
        this.snackBar.hide();
    }

    public SnackBarClickListener(SnackBarView snackBar) {
        this.snackBar =  snackBar;
    }


}
