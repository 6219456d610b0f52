package app.robot.connect;

import app.scan.LogUtils;
import io.reactivex.functions.Consumer;

/**
 * The report of a changed motor unit failed. The change stays marked as unreported, so it is
 * sent again on the next connection.
 */
public final class SwitchMuSerialErrorConsumer implements Consumer<Throwable> {
    public final WifiConnectionPresenter presenter;

    public SwitchMuSerialErrorConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.logError(presenter, "motor unit switch not reported: " + throwable.getMessage());
    }
}
