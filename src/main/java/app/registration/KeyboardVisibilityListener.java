/*
 * Reacts to the soft keyboard opening or closing on the register screen. When it closes, focus is
 * cleared from whatever view holds it in the activity. When it opens and the password field has
 * focus, the field's resource name is logged and a ScrollToViewRunnable for that field is posted
 * on the scroll view with a 400 ms delay.
 */
package app.registration;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import app.bootstrap.TranslationManager;
import com.cymeria.app.R;
import com.cymeria.app.widget.CustomEditText;
import java.util.Objects;
import app.scan.LogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {
    public final RegisterFragment fragment;

    @Override
    public final void onVisibilityChanged(boolean z2) {
        RegisterFragment registerFragment = this.fragment;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        if (!z2) {
            Activity activity = registerFragment.getActivity();
            // If the fragment is detached, getActivity returns null and nothing is cleared.
            if (activity != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        } else {
            Activity activity2 = registerFragment.getActivity();
            View focused = activity2 == null ? null : activity2.getCurrentFocus();
            // With no focused view, opening the keyboard does nothing.
            if (focused != null) {
                View view = registerFragment.getView();
                // Only the password field is scrolled into view
                if (!(focused.getId() == ((CustomEditText) (view == null ? null : view.findViewById(R.id.password_edit_text))).getId())) {
                    focused = null;
                }
                View view2 = focused;
                if (view2 != null) {
                    int id = view2.getId();
                    Objects.requireNonNull(TranslationManager.instance);
                    String resourceName;
                    // An id of 0 has no resource name to look up, so the log uses a fixed
                    // placeholder instead.
                    if (id != 0) {
                        Resources resources = TranslationManager.resources;
                        // The translation manager's resources must be set up before this runs;
                        // otherwise an uninitialized-property exception is thrown.
                        if (resources == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resources");
                            throw null;
                        }
                        resourceName = resources.getResourceName(id);
                        Intrinsics.checkNotNullExpressionValue(resourceName, "resources.getResourceName(id)");
                    } else {
                        resourceName = "no name";
                    }
                    LogUtils.logInfo(registerFragment, Intrinsics.stringPlus("show name view: ", resourceName));
                    View view3 = registerFragment.getView();
                    ((ScrollView) (view3 == null ? null : view3.findViewById(R.id.register_scrollview))).postDelayed(new ScrollToViewRunnable(registerFragment, view2), 400L);
                }
            }
        }
    }

    public KeyboardVisibilityListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
