/*
 * Reacts to the LED switch by passing the inverse of its checked state to LogUtils.setVisible and
 * setClickable for the overlay_led view. For pressed changes only, it then forwards the new state
 * to the fragment's LedPresenter.
 */
package app.home.visualization.overlay;

import android.view.View;
import android.widget.CompoundButton;

import com.cymeria.app.R;

import app.scan.LogUtils;

public final class OverlayLedListener implements CompoundButton.OnCheckedChangeListener {
    public final LedSettingsFragment fragment;

    public OverlayLedListener(LedSettingsFragment ledSettingsFragment) {
        this.fragment = ledSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LedSettingsFragment ledSettingsFragment = this.fragment;
        // z2 inverts the switch, so checking it gives false for the overlay's visibility and
        // clickability, and unchecking gives true.
        boolean z2 = !z;
        View view = ledSettingsFragment.getView();
        View view2 = null;
        LogUtils.setVisible(view == null ? null : view.findViewById(R.id.overlay_led), z2);
        View view3 = ledSettingsFragment.getView();
        if (view3 != null) {
            view2 = view3.findViewById(R.id.overlay_led);
        }
        view2.setClickable(z2);
        // As with the laser switches, only pressed changes count as user changes, so unpressed
        // setChecked calls never reach the presenter.
        if (compoundButton.isPressed()) {
            LedPresenter presenter = ledSettingsFragment.presenter;
            // With no presenter set, the change only updates the overlay and is not forwarded.
            if (presenter != null) {
                presenter.onEnableChanged(z);
            }
        }
    }
}
