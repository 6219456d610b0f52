/*
 * Error handler for the in-water subscription. It logs the failure's localized message under the
 * presenter, then still reads temperature and in-water status, so a failure ends in the same
 * status read as the non-TRUE path.
 */
package app.home;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class InWaterErrorConsumer implements Consumer {

    public final HomePresenterImpl presenter;

    public InWaterErrorConsumer(final HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final Throwable t = (Throwable)o;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        LogUtils.logError(homePresenterImpl, Intrinsics.stringPlus("inWaterSubject failed error = ", t.getLocalizedMessage()));
        // Same fallback read that InWaterConsumer performs when no write is needed.
        homePresenterImpl.robotRepository.readTemperatureAndINWStatus();
    }
}
