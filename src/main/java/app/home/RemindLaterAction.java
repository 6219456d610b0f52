/*
 * Completion Action for a remind-me-later post. When run, it only writes an info log line tagged
 * with the presenter, so a successful post changes nothing on screen.
 */
package app.home;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import app.scan.LogUtils;

import io.reactivex.functions.Action;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemindLaterAction implements Action {

    /**
     * Used only as the tag for the log call; nothing else on the presenter is touched.
     */
    public final HomePresenterImpl presenter;

    public RemindLaterAction(final HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        LogUtils.logInfo(homePresenterImpl, "Successfully post remind me later");
    }
}
