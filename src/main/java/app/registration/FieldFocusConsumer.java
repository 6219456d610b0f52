/*
 * Marks the given field state as the last field and clears that mark from the first field found
 * holding it. If the newly marked field already has text, it enables the done button.
 */
package app.registration;

import app.registration.fields.FieldState;
import io.reactivex.functions.Consumer;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class FieldFocusConsumer implements Consumer {
    public final RegisterViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        RegisterViewModel registerViewModel = this.viewModel;
        FieldState fieldState = (FieldState) obj;
        Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
        Iterator<FieldState> it = registerViewModel.fieldStates.getStatesList().iterator();
        FieldState fieldState2 = null;
        while (it.hasNext()) {
            FieldState next = it.next();
            if (next.lastField) {
                fieldState2 = next;
                break;
            }
        }
        // Move the last-field mark to the given field
        if (fieldState2 != null) {
            fieldState2.lastField = false;
        }
        // A null field only clears the old mark, leaving no field marked.
        if (fieldState != null) {
            fieldState.lastField = true;
        }
        // An empty or null value sends nothing, so the button keeps its current state rather than
        // being disabled.
        if (!((fieldState == null ? null : fieldState.value) == null || fieldState.value.length() == 0)) {
            registerViewModel.doneButtonEnableRelay.accept(Boolean.TRUE);
        }
    }

    public FieldFocusConsumer(RegisterViewModel registerViewModel) {
        this.viewModel = registerViewModel;
    }
}
