/*
 * Applies a clean mode picked from the list to the fragment's DelayProgramController. If the
 * robot's PWS state is 1, the view only shows the picked mode and the controller keeps its current
 * one. Otherwise the controller stores the new mode, the view shows it as selected and the state
 * is refreshed. While a countdown is active, a pending delay program with a different mode is
 * rewritten with the configured delay time and the new mode.
 */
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
        if (cleanModeFragment.presenter != null) {
            DelayProgramController delayProgramController = cleanModeFragment.presenter;
            // Picking the mode the controller already holds does nothing; areEqual also copes with
            // a null current mode.
            if (!Intrinsics.areEqual(delayProgramController.cleanMode, cleanMode)) {
                if (delayProgramController.robotRepository.robot.getInformation().getPwsState().getState() == 1) {
                    if (delayProgramController.view != null) {
                        delayProgramController.view.showCurrentMode(cleanMode);
                    }
                } else {
                    delayProgramController.cleanMode = cleanMode;
                    if (delayProgramController.view != null) {
                        delayProgramController.view.showSelectedMode(cleanMode);
                    }
                    delayProgramController.refreshState();
                    if (delayProgramController.countdownActive) {
                        // a pending delay program follows the newly selected mode
                        if (delayProgramController.delayState.pendingDelayProgram != null && !Intrinsics.areEqual(delayProgramController.delayState.pendingDelayProgram.getCleanMode(), cleanMode)) {
                            // The time comes from the repository singleton's configured delay
                            // program, not from the pending program being rewritten.
                            delayProgramController.delayState.pendingDelayProgram.setTime(RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().getTime());
                            delayProgramController.delayState.pendingDelayProgram.setCleanMode(delayProgramController.cleanMode);
                            delayProgramController.robotRepository.writeDelaySettings(delayProgramController.delayState.pendingDelayProgram);
                            delayProgramController.countdownActive = true;
                        }
                    }
                }
            }
        }
    }
}
