/*
 * Shows the password error text on the choose-network screen when the observed Boolean is true and
 * hides it when false.
 */
package app.setup.nearbywifi;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cymeria.app.R;

import app.scan.LogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordErrorObserver implements Observer {
    public final ChooseNetworkFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        ChooseNetworkFragment f = this.fragment;
        Boolean bool = (Boolean) t;
        int i = ChooseNetworkFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(f, "this$0");
        // Either Kotlin check throws when the fragment has no view or the emitted Boolean is null,
        // so nothing is toggled in those cases. The view is looked up on every change, not cached.
        View view = f.getView();
        View f2 = view == null ? null : view.findViewById(R.id.tv_password_error);
        Intrinsics.checkNotNullExpressionValue(f2, "tv_password_error");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        LogUtils.setVisible(f2, bool.booleanValue());
    }

    public PasswordErrorObserver(ChooseNetworkFragment chooseNetworkFragment) {
        this.fragment = chooseNetworkFragment;
    }
}
