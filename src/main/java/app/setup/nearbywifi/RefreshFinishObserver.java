/*
 * Reveals the later button on the nearby-wifi screen once a refresh reports that it has finished.
 */
package app.setup.nearbywifi;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cymeria.app.R;

import app.scan.LogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshFinishObserver implements Observer {
    public final NearbyWifiFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        NearbyWifiFragment this$0 = this.owner;
        Boolean bool = (Boolean) t;
        int i = NearbyWifiFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "refreshFinish");
        // Only true acts. False leaves the button unchanged, so once shown it stays shown as far
        // as this observer is concerned. A null value fails the check above and throws, and a
        // missing fragment view throws at the next check.
        if (bool.booleanValue()) {
            View view = this$0.getView();
            View laterButton = view == null ? null : view.findViewById(R.id.btn_later);
            Intrinsics.checkNotNullExpressionValue(laterButton, "btn_later");
            LogUtils.show(laterButton);
        }
    }

    public RefreshFinishObserver(NearbyWifiFragment nearbyWifiFragment) {
        this.owner = nearbyWifiFragment;
    }
}
