/*
 * Handles a loaded features response by choosing the presenter's next step. In setup flow it only
 * hides loading. Otherwise an empty feature list shows showPelroZa, a first-time user gets the
 * first-time screen, a cloud-connected robot moves to the next step, and any other robot triggers
 * a cloud connection status read. Each check returns early, so their order decides which branch
 * wins.
 */
package app.robot.connect;

import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturesLoadedConsumer implements Consumer {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void accept(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        FeaturesResponse it = (FeaturesResponse) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Setup flow takes precedence over every later check, even an empty feature list.
        if (this$0.isSetupFlow) {
            ConnectView connectView = this$0.attachedView;
            if (connectView != null) {
                connectView.hideLoading(true, true);
                return;
            }
            return;
        }
        // A response with zero features lands here before the first-time check. For example, a
        // first-time user whose list is empty still sees showPelroZa, not the first-time screen.
        if (it.getFeaturesData().getFeatureList().size() == 0) {
            ConnectView connectView2 = this$0.attachedView;
            if (connectView2 == null) {
                return;
            }
            String serialNumber = this$0.robotRepository.getRobotCache().getSerialNumber();
            Intrinsics.checkNotNullExpressionValue(serialNumber, "robotRepository.getRobotCache().serialNumber");
            connectView2.showPelroZa(serialNumber, RobotRepository.getInstance().getRobotCache().getRobotData());
            return;
        }
        if (this$0.userRepository.isFirstTime()) {
            ConnectView connectView3 = this$0.attachedView;
            if (connectView3 != null) {
                connectView3.showFirstTimeScreen(true);
                return;
            }
            return;
        }
        // Throws NullPointerException here if userRepository is null, before the cloud check runs.
        Objects.requireNonNull(this$0.userRepository);
        if (this$0.robotRepository.isCloudCommunication()) {
            ConnectView connectView4 = this$0.attachedView;
            if (connectView4 != null) {
                connectView4.showNextStep();
                return;
            }
            return;
        }
        // Reached only when the presenter is outside setup flow, the feature list is non-empty,
        // the user is not first-time, and communication is not cloud. The read's outcome is not
        // observed here.
        this$0.robotRepository.readCloudConnectionStatus();
    }

    public FeaturesLoadedConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
