package app.cleaning.mode;

import io.reactivex.functions.Consumer;

public final class ScheduleTickConsumer implements Consumer {
    public final DelayProgramController controller;

    public ScheduleTickConsumer(DelayProgramController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj) {
        // Every emission triggers updateRemainingTime; the emitted value itself is ignored.
        this.controller.updateRemainingTime();
    }
}
