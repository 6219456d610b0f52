package app.registration;

import app.scan.LogUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import app.bootstrap.TranslationManager;
import app.registration.fields.FieldStates;
import app.registration.fields.PasswordState;
import com.google.android.material.textfield.TextInputLayout;
import com.cymeria.app.R;
import io.reactivex.functions.Consumer;
import l.f.a.e.e.p.l_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles focus changes for one input layout. It scrolls the layout into view, toggles the
 * password helper text and records focus on the matching field state.
 */
public final class FocusStateConsumer implements Consumer {
    public final RegisterFragment fragment;
    public final TextInputLayout textInputLayout;

    @Override
    public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        TextInputLayout textInputLayout = this.textInputLayout;
        Boolean isFocused = (Boolean) obj;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        Intrinsics.checkNotNullParameter(textInputLayout, "$textInputLayout");
        LogUtils.logInfo(registerFragment, Intrinsics.stringPlus("onfocus: ", isFocused));
        Intrinsics.checkNotNullExpressionValue(isFocused, "it");
        if (isFocused.booleanValue()) {
            View view = registerFragment.getView();
            View findViewById = view == null ? null : view.findViewById(R.id.register_scrollview);
            Intrinsics.checkNotNullExpressionValue(findViewById, "register_scrollview");
            // Example: a field with top 800 and bottom 900 in a scroll view 600 high scrolls to
            // 850 - 300 = 550.
            ScrollView scrollView = (ScrollView) findViewById;
            Intrinsics.checkNotNullParameter(scrollView, "<this>");
            Intrinsics.checkNotNullParameter(textInputLayout, "view");
            // Center the focused field in the scroll view
            scrollView.smoothScrollTo(0, ((textInputLayout.getBottom() + textInputLayout.getTop()) / 2) - (scrollView.getHeight() / 2));
        }
        // Only the password layout gets helper text, and only while error text is off. The text is
        // shown on focus and cleared on blur.
        if (textInputLayout.getId() == R.id.password_editor && !textInputLayout.isErrorEnabled()) {
            textInputLayout.setHelperText(isFocused.booleanValue() ? TranslationManager.instance.translateRes(R.string.passwords_helper) : null);
        }
        RegisterViewModel viewModel = registerFragment.getViewModel();
        EditText editText = textInputLayout.getEditText();
        Intrinsics.checkNotNull(editText);
        int id = editText.getId();
        EditText editText2 = textInputLayout.getEditText();
        Intrinsics.checkNotNull(editText2);
        editText2.getText().toString();
        FieldStates fieldStates = viewModel.fieldStates;
        // The switch uses the inner EditText's id, not the layout's id. Ids outside the five
        // fields are ignored.
        switch (id) {
            case R.id.password_edit_text:
                fieldStates.password.setFocus(isFocused.booleanValue());
                return;
            case R.id.first_name_edit_text:
                fieldStates.firstName.setFocus(isFocused.booleanValue());
                return;
            case R.id.last_name_edit_text:
                fieldStates.lastName.setFocus(isFocused.booleanValue());
                return;
            case R.id.email_edit_text:
                fieldStates.email.setFocus(isFocused.booleanValue());
                return;
            case R.id.confirm_password_edit_text:
                fieldStates.confirmPassword.setFocus(isFocused.booleanValue());
                // Any focus change on confirm password rechecks it against the password with the
                // flag false. The submit path passes true instead.
                PasswordState confirmPasswordState = l_2.h(fieldStates.confirmPassword);
                if (confirmPasswordState == null) {
                    return;
                }
                PasswordState passwordState = l_2.j(fieldStates.password);
                Intrinsics.checkNotNull(passwordState);
                confirmPasswordState.checkPasswordsMatch(passwordState, false);
                return;
            default:
                return;
        }
    }

    public FocusStateConsumer(RegisterFragment registerFragment, TextInputLayout textInputLayout) {
        this.fragment = registerFragment;
        this.textInputLayout = textInputLayout;
    }
}
