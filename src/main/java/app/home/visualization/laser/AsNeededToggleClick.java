/*
 * Lets a tap on the as-needed subtitle flip the switch as though the user had pressed it.
 */
package app.home.visualization.laser;

import android.view.View;

public final class AsNeededToggleClick implements View.OnClickListener {
    public final LaserFragment fragment;

    public AsNeededToggleClick(LaserFragment laserFragment) {
        this.fragment = laserFragment;
    }

    @Override
    public final void onClick(View view) {
        LaserFragment laserFragment = this.fragment;
        // The switch is marked pressed only around setChecked, so AsNeededLaserListener's
        // isPressed check passes and the new state is written to the robot.
        laserFragment.asNeededSwitch.setPressed(true);
        laserFragment.asNeededSwitch.setChecked(!laserFragment.asNeededSwitch.isChecked());
        laserFragment.asNeededSwitch.setPressed(false);
    }
}
