package app.robot.state;

import android.view.View;

import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

/**
 * Forwards a click to showDefaultAction on the activity it was built with.
 */
public final class WrongRobotHelpListener implements View.OnClickListener {
    public final WrongRobotActivity activity;

    @Override
    public final void onClick(View view) {
        WrongRobotActivity activity = this.activity;
        activity.showDefaultAction();
    }

    public WrongRobotHelpListener(WrongRobotActivity wrongRobotActivity) {
        this.activity = wrongRobotActivity;
    }
}
