/*
 * Lets a tap on the always-on subtitle flip the switch as though the user had pressed it.
 */
package app.home.visualization.laser;

import android.view.View;

public final class AlwaysOnToggleClick implements View.OnClickListener {
    public final LaserFragment fragment;

    public AlwaysOnToggleClick(LaserFragment laserFragment) {
        this.fragment = laserFragment;
    }

    @Override
    public final void onClick(View view) {
        LaserFragment laserFragment = this.fragment;
        // The switch is marked pressed only around setChecked, so AlwaysOnLaserListener's
        // isPressed check passes and the new state is written to the robot.
        laserFragment.alwaysOnSwitch.setPressed(true);
        laserFragment.alwaysOnSwitch.setChecked(!laserFragment.alwaysOnSwitch.isChecked());
        laserFragment.alwaysOnSwitch.setPressed(false);
    }
}
