/*
 * Click handler that passes a tap on to the onActionClicked method of the activity's presenter.
 * The presenter is read at click time, and the tap does nothing while it is null.
 */
package app.robot.state;

import android.view.View;

import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

public final class WrongRobotRetryListener implements View.OnClickListener {
    public final WrongRobotActivity activity;

    @Override
    public final void onClick(View view) {
        WrongRobotActivity activity = this.activity;
        RobotPresenter presenter = activity.presenter;
        if (presenter != null) {
            presenter.onActionClicked();
        }
    }

    public WrongRobotRetryListener(WrongRobotActivity wrongRobotActivity) {
        this.activity = wrongRobotActivity;
    }
}
