/*
 * Rx consumer that, after a successful user upsert, advances the attached view to the next step
 * without reading the response. NetworkCheckAction subscribes it to updateUser2.
 */
package app.robot.connect;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UserUpsertConsumer implements Consumer {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void accept(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        UpsertUserDetails it = (UpsertUserDetails) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ConnectView connectView = this$0.attachedView;
        // Without an attached view the result is dropped.
        if (connectView != null) {
            connectView.showNextStep();
        }
    }

    public UserUpsertConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
