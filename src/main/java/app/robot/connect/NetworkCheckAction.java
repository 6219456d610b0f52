/*
 * Rx action that, when run, asks the attached view whether the device is on the named network. If
 * it is, the action updates the user and adds that subscription to the presenter's composite
 * disposable: success shows the next step and failure hides loading. Otherwise the action shows
 * the next step directly.
 */
package app.robot.connect;

import app.user.profile.UserRepository;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkCheckAction implements Action {
    public final WifiConnectionPresenter presenter;
    public final String networkName;

    @Override
    public final void run() {
        WifiConnectionPresenter this$0 = this.presenter;
        String str = this.networkName;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ConnectView connectView = this$0.attachedView;
        Boolean isSameNetwork;
        // With no view attached, the result is null. That fails the TRUE comparison below, and the
        // else path then returns because the view is still null.
        if (connectView == null) {
            isSameNetwork = null;
        } else {
            Intrinsics.checkNotNullExpressionValue(str, "networkName");
            isSameNetwork = connectView.isSameNetwork(str);
        }
        if (Intrinsics.areEqual(isSameNetwork, Boolean.TRUE)) {
            this$0.compositeDisposable.add(this$0.userRepository.updateUser2().subscribe(new UserUpsertConsumer(this$0), new ErrorHideLoadingConsumer(this$0)));
            return;
        }
        ConnectView connectView2 = this$0.attachedView;
        if (connectView2 == null) {
            return;
        }
        connectView2.showNextStep();
    }

    public NetworkCheckAction(WifiConnectionPresenter presenter, String str) {
        this.presenter = presenter;
        this.networkName = str;
    }
}
