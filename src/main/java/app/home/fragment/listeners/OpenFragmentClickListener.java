/*
 * Click listener that has the maintenance screen set its parent activity's current fragment to the
 * CleanModeFragment class, whichever view was clicked.
 */
package app.home.fragment.listeners;

import android.view.View;

import app.cleaning.mode.CleanModeFragment;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final MaintenanceScreen fragment;

    @Override
    public final void onClick(final View view) {
        this.fragment.setParentActivityCurrentFragment(CleanModeFragment.class);
    }

    public OpenFragmentClickListener(final MaintenanceScreen fragment) {
        this.fragment = fragment;
    }
}
