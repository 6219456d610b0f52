/*
 * Stateless click listener, shared as INSTANCE, that sends the turn-on command through the
 * RobotRepository singleton on any tap.
 */
package app.welcome.start;

import android.view.View;

import com.cymeria.app.data.source.robot.RobotRepository;

public final class RobotTurnOnClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RobotRepository.getInstance().commandTurnOnRobot();
    }

    public static final RobotTurnOnClickListener INSTANCE = new RobotTurnOnClickListener();
}
