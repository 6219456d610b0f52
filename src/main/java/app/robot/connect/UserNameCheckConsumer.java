/*
 * Rx consumer that chooses the screen after a user upsert. A non-empty robot name in the response
 * shows the robot-ready screen, and a null or empty name shows the name-robot screen.
 */
package app.robot.connect;

import android.text.TextUtils;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UserNameCheckConsumer implements Consumer {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void accept(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        UpsertUserDetails upsertUserDetails = (UpsertUserDetails) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // TextUtils.isEmpty treats null and "" alike, so a name of "" goes to showNameRobot while
        // "R" goes to showRobotReady.
        if (!TextUtils.isEmpty(upsertUserDetails.getUpsertUserData().getRobotName())) {
            ConnectView connectView = this$0.attachedView;
            if (connectView != null) {
                connectView.showRobotReady();
                return;
            }
            return;
        }
        ConnectView connectView2 = this$0.attachedView;
        if (connectView2 != null) {
            connectView2.showNameRobot();
        }
    }

    public UserNameCheckConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
