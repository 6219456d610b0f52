/*
 * Handles taps on the broadway icon. If the robot's PWS state reads 1, it turns broadway on in a
 * clone of the laser configuration, writes it and starts the animation. Any other state shows a
 * dialog offering to turn the robot on.
 */
package app.home.visualization.laser;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.ui.dialog2.AppDialogs;

public final class BroadwayClickListener implements View.OnClickListener {
    public final LaserFragment fragment;

    public BroadwayClickListener(LaserFragment laserFragment) {
        this.fragment = laserFragment;
    }

    @Override
    public final void onClick(View view) {
        BroadwayAnimator presenter = this.fragment.presenter;
        byte state = RobotRepository.getInstance().robot.getInformation().getPwsState().getState();
        Laser clone = RobotRepository.getInstance().robot.getConfiguration().getLaser().clone();
        // Only the exact value 1 takes the write-and-animate branch; every other state goes to the
        // dialog.
        if (state == 1) {
            clone.setBroadwayOn(true);
            RobotRepository.getInstance().writeLaser(clone);
            presenter.setAnimating(true);
        } else {
            // Robot is off: offer to turn it on
            LaserFragment laserFragment2 = (LaserFragment) presenter.view;
            // The dialog gets its context from the fragment held by the presenter, and
            // TurnOnRobotClick is passed as its button listener.
            AppDialogs.showSimpleDialog(laserFragment2.getContext(), null, R.string.robot_is_off, R.string.turn_on_message, R.string.turn_on, new TurnOnRobotClick(laserFragment2));
        }
    }
}
