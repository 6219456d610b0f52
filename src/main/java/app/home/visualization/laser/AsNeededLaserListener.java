/*
 * Reacts to the as-needed laser switch. It first resets the label and subtitle to white. For
 * pressed changes only, it writes a clone of the robot's laser configuration with laser 1 set to
 * the new checked state.
 */
package app.home.visualization.laser;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.source.robot.RobotRepository;

public final class AsNeededLaserListener implements CompoundButton.OnCheckedChangeListener {
    public final LaserFragment fragment;

    public AsNeededLaserListener(LaserFragment laserFragment) {
        this.fragment = laserFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LaserFragment laserFragment = this.fragment;
        laserFragment.asNeededLabel.setTextColor(ContextCompat.getColor(compoundButton.getContext(), R.color.white));
        laserFragment.asNeededSubtitle.setTextColor(ContextCompat.getColor(compoundButton.getContext(), R.color.white));
        // Only user-initiated changes are written to the robot
        if (compoundButton.isPressed()) {
            // isPressed is true for real touches and also inside AsNeededToggleClick. The
            // unpressed setChecked calls in LaserFragment.onViewCreated only recolour, so loading
            // state never writes back. Only laser 1 changes.
            Laser clone = RobotRepository.getInstance().robot.getConfiguration().getLaser().clone();
            clone.setLaser1On(z);
            RobotRepository.getInstance().writeLaser(clone);
        }
    }
}
