/*
 * Copies text typed into one of the register form's inputs into the matching field state in the
 * view model. The id of the input's EditText picks the field: password, first name, last name,
 * email or confirm password. The new value is stored and the state is emitted on that field's
 * text-change relay. For the confirm-password field it also compares the two passwords.
 */
package app.registration;

import android.widget.EditText;
import app.registration.fields.FieldStates;
import app.registration.fields.PasswordState;
import com.google.android.material.textfield.TextInputLayout;
import com.cymeria.app.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FieldTextConsumer implements Consumer {
    public final RegisterFragment fragment;
    public final TextInputLayout textInputLayout;

    @Override
    public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        TextInputLayout textInputLayout = this.textInputLayout;
        String value = (String) obj;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        Intrinsics.checkNotNullParameter(textInputLayout, "$textInputLayout");
        // The view model is fetched on each emission, and its field states are updated in place.
        RegisterViewModel viewModel = registerFragment.getViewModel();
        EditText editText = textInputLayout.getEditText();
        // The layout must wrap an EditText, since its id is what selects the field.
        Intrinsics.checkNotNull(editText);
        int id = editText.getId();
        FieldStates fieldStates = viewModel.fieldStates;
        switch (id) {
            case R.id.password_edit_text:
                // Each case sets the value before emitting, so subscribers receive the state
                // already holding the new text.
                fieldStates.password.value = value;
                fieldStates.password.textChangeResult.accept(fieldStates.password);
                return;
            case R.id.first_name_edit_text:
                fieldStates.firstName.value = value;
                fieldStates.firstName.textChangeResult.accept(fieldStates.firstName);
                return;
            case R.id.last_name_edit_text:
                fieldStates.lastName.value = value;
                fieldStates.lastName.textChangeResult.accept(fieldStates.lastName);
                return;
            case R.id.email_edit_text:
                fieldStates.email.value = value;
                fieldStates.email.textChangeResult.accept(fieldStates.email);
                return;
            case R.id.confirm_password_edit_text:
                fieldStates.confirmPassword.value = value;
                fieldStates.confirmPassword.textChangeResult.accept(fieldStates.confirmPassword);
                PasswordState confirmPasswordState = fieldStates.confirmPassword;
                if (confirmPasswordState == null) {
                    return;
                }
                PasswordState passwordState = fieldStates.password;
                Intrinsics.checkNotNull(passwordState);
                // The false flag is passed on every keystroke here; SignUpClickListener passes
                // true when it needs the match result for the error it reports.
                confirmPasswordState.checkPasswordsMatch(passwordState, false);
                return;
            default:
                return;
        }
    }

    public FieldTextConsumer(RegisterFragment registerFragment, TextInputLayout textInputLayout) {
        this.fragment = registerFragment;
        this.textInputLayout = textInputLayout;
    }
}
