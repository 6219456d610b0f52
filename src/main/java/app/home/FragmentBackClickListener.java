/*
 * Click handler that forwards every click to the holder activity's onBackPressed, so the view has
 * the same effect as a system Back press.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.FragmentHolderActivity;

public final class FragmentBackClickListener implements View.OnClickListener {
    public FragmentBackClickListener(final FragmentHolderActivity fragmentHolderActivity){
        this.activity=fragmentHolderActivity;
    }

    public final FragmentHolderActivity activity;

    @Override
    public final void onClick(final View view) {
        final FragmentHolderActivity activity = this.activity;
        activity.onBackPressed();
    }
}
