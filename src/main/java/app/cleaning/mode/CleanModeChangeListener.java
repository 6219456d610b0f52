package app.cleaning.mode;

import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;

import kotlin.jvm.internal.Intrinsics;

public final class CleanModeChangeListener implements CleanModeListener {
    public final CleanModeFragment fragment;

    public CleanModeChangeListener(CleanModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCleanModeSelected(NewCleanMode cleanMode) {
        CleanModeFragment cleanModeFragment = this.fragment;
        if (cleanModeFragment.delayController != null) {
            DelayProgramController delayProgramController = cleanModeFragment.delayController;
            // Reselecting the mode the controller already holds is ignored.
            if (!Intrinsics.areEqual(delayProgramController.cleanMode, cleanMode)) {
                // With PWS state 1 the mode is not applied; the view is asked to warn, passing the
                // requested mode.
                if (delayProgramController.repository.robot.getInformation().getPwsState().getState() == 1) {
                    if (delayProgramController.view != null) {
                        delayProgramController.view.showPwsWarning(cleanMode);
                    }
                } else {
                    // The mode is stored before refreshState so the refresh sees the new value.
                    delayProgramController.cleanMode = cleanMode;
                    if (delayProgramController.view != null) {
                        delayProgramController.view.showSelectedCleanMode(cleanMode);
                    }
                    delayProgramController.refreshState();
                    if (delayProgramController.countdownActive) {
                        // a pending delay program follows the newly selected mode
                        if (delayProgramController.delayState.delayProgram != null && !Intrinsics.areEqual(delayProgramController.delayState.delayProgram.getCleanMode(), cleanMode)) {
                            // The time comes from the shared repository's configured delay
                            // program, while the mode comes from this controller.
                            delayProgramController.delayState.delayProgram.setTime(RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().getTime());
                            delayProgramController.delayState.delayProgram.setCleanMode(delayProgramController.cleanMode);
                            // Persisted only when the pending program's mode differed from the new
                            // one.
                            delayProgramController.repository.writeDelaySettings(delayProgramController.delayState.delayProgram);
                            delayProgramController.countdownActive = true;
                        }
                    }
                }
            }
        }
    }
}
