package app.cleaning.cycle;

import io.reactivex.functions.Action;

/** Shows the calibration tutorial bubble on the attached view, if any. */
public final class ShowWelcomeCalibrationTutorialAction implements Action {
    public final RobotHomePresenter presenter;

    public ShowWelcomeCalibrationTutorialAction(RobotHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        RobotHomeView view = presenter.view;
        if (view != null) {
            view.showWelcomeCalibrationTutorial();
        }
    }
}
