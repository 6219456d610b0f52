package app.cleaning.mode;

import io.reactivex.functions.Consumer;

public final class ScheduleTickConsumer implements Consumer {
    public final DelayProgramController controller;

    public ScheduleTickConsumer(DelayProgramController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj) {
        // Every emission triggers update24Time; the emitted value itself is ignored.
        this.controller.update24Time();
    }
}
