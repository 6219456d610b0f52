/*
 * Rx error handler for the Wi-Fi connection presenter that prints the stack trace and then picks
 * one screen on the attached view. A throwable whose message is exactly "-2" leads to showPelroZa
 * with the cached serial number and robot data. Otherwise first-time users see the first-time
 * screen and everyone else sees the connection error.
 */
package app.robot.connect;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionErrorConsumer implements Consumer {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void accept(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        throwable.printStackTrace();
        // The message is compared as text, so a null message fails the match and falls through to
        // the first-time check.
        if (Intrinsics.areEqual(throwable.getMessage(), String.valueOf(-2))) {
            ConnectView connectView = this$0.attachedView;
            // With no view attached, the error is dropped after printing.
            if (connectView == null) {
                return;
            }
            String serialNumber = this$0.robotRepository.getRobotCache().getSerialNumber();
            Intrinsics.checkNotNullExpressionValue(serialNumber, "robotRepository.getRobotCache().serialNumber");
            connectView.showPelroZa(serialNumber, RobotRepository.getInstance().getRobotCache().getRobotData());
            return;
        }
        if (this$0.userRepository.isFirstTime()) {
            ConnectView connectView2 = this$0.attachedView;
            if (connectView2 != null) {
                connectView2.showFirstTimeScreen(true);
                return;
            }
            return;
        }
        ConnectView connectView4 = this$0.attachedView;
        if (connectView4 != null) {
            connectView4.showConnectionError();
        }
    }

    public ConnectionErrorConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
