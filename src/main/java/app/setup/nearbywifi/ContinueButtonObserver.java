/*
 * Enables or disables the continue button of the choose-network fragment to match each Boolean the
 * observed LiveData emits.
 */
package app.setup.nearbywifi;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomButton;

import kotlin.jvm.internal.Intrinsics;

public final class ContinueButtonObserver implements Observer {
    public final ChooseNetworkFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        ChooseNetworkFragment f = this.fragment;
        Boolean bool = (Boolean) t;
        int i = ChooseNetworkFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(f, "this$0");
        View view = f.getView();
        // When the fragment has no view, the lookup yields null and setEnabled below throws a
        // NullPointerException. A null Boolean fails the Kotlin check first.
        CustomButton button = (CustomButton) (view == null ? null : view.findViewById(R.id.btn_continue));
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        button.setEnabled(bool.booleanValue());
    }

    public ContinueButtonObserver(ChooseNetworkFragment chooseNetworkFragment) {
        this.fragment = chooseNetworkFragment;
    }
}
