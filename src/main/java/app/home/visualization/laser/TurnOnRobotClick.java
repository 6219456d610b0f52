/*
 * Sends RobotRepository's turn-on command when clicked; BroadwayClickListener passes it to the
 * robot-is-off dialog.
 */
package app.home.visualization.laser;

import android.view.View;

import com.cymeria.app.data.source.robot.RobotRepository;

public class TurnOnRobotClick implements View.OnClickListener {
    public final LaserFragment fragment;

    public TurnOnRobotClick(LaserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RobotRepository.getInstance().commandTurnOnRobot();
    }
}
