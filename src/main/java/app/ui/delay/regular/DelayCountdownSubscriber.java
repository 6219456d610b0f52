/*
 * On each item emitted to it, whose value is ignored, pushes the remaining-time text of the
 * presenter's delay program into the view through showStartIn. It reads the presenter's fields
 * fresh every time and does nothing while either the program or the view is null, so it keeps
 * running harmlessly after the view has been detached.
 */
package app.ui.delay.regular;

import com.cymeria.app.data.model.robot.DelayProgram;

import io.reactivex.functions.Consumer;

public final class DelayCountdownSubscriber implements Consumer {

    public final RegularDelayPresenterImpl owner;

    public DelayCountdownSubscriber(RegularDelayPresenterImpl presenter) {
        this.owner = presenter;
    }

    @Override
    public final void accept(Object o) {
        RegularDelayPresenterImpl presenter = this.owner;
        DelayProgram delayProgram = presenter.delayProgram;
        if (delayProgram != null) {
            RegularDelayView view = presenter.view;
            if (view != null) {
                String remainingTime = delayProgram.getRemainingTime();
                view.showStartIn(remainingTime);
            }
        }
    }
}
