/*
 * Applies each emitted Boolean to the enabled state of the register screen's done button.
 */
package app.registration;

import android.view.View;
import android.widget.Button;
import com.cymeria.app.R;
import com.cymeria.app.widget.CustomButton;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class DoneButtonEnabledConsumer implements Consumer {
    public final RegisterFragment fragment;

    @Override public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        Boolean enable = (Boolean) obj;
        int i = RegisterFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        // The button is looked up afresh in the fragment's view on each emission, and the call
        // below needs both the view and the button to be present.
        View view = registerFragment.getView();
        Button button = (CustomButton) (view == null ? null : view.findViewById(R.id.done_register));
        // A null Boolean fails this not-null check before the button is touched.
        Intrinsics.checkNotNullExpressionValue(enable, "it");
        button.setEnabled(enable.booleanValue());
    }

    public DoneButtonEnabledConsumer(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
