/*
 * Decides from the list of field states whether the done button should be enabled. It needs an
 * EmailState in the list. A taken email disables the button, and a focused last-marked field that
 * holds text enables it. In every other case the button follows whether every field is valid.
 */
package app.registration;

import app.registration.fields.EmailState;
import app.registration.fields.FieldState;
import io.reactivex.functions.Consumer;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class FormValidityConsumer implements Consumer {
    public final RegisterViewModel viewModel;

    @Override public final void accept(Object obj) {
        RegisterViewModel registerViewModel = this.viewModel;
        List<? extends FieldState> fields = (List) obj;
        Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue(fields, "it");
        // The outer loop only searches for the first EmailState; if the list has none, it ends by
        // throwing NoSuchElementException.
        Iterator it = fields.iterator();
        while (true) {
            if (!it.hasNext()) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            Object next = it.next();
            FieldState fieldState = (FieldState) next;
            if (fieldState instanceof EmailState) {
                EmailState emailState = (EmailState) fieldState;
                // The inner search looks for a field that is both marked last and currently
                // focused; if no field is both, the result is null.
                Iterator<? extends FieldState> it2 = fields.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it2.next();
                    FieldState fieldState2 = (FieldState) next;
                    // Both flags are required, so a field that is marked last but has lost focus
                    // does not count.
                    if (fieldState2.lastField && fieldState2.focus) {
                        break;
                    }
                }
                FieldState fieldState3 = (FieldState) next;
                // A taken email wins over every other rule, even when all fields are valid.
                if (emailState.emailAlreadyExists) {
                    registerViewModel.doneButtonEnableRelay.accept(Boolean.FALSE);
                    return;
                } else if (!((fieldState3 == null ? null : fieldState3.value) == null || fieldState3.value.length() == 0)) {
                    // The focused last field already holds text
                    registerViewModel.doneButtonEnableRelay.accept(Boolean.TRUE);
                    return;
                } else {
                    // Fallback: for example, three fields with valid flags true, true, false send
                    // false. The empty-list branch cannot apply here, because the email state was
                    // found in the list.
                    com.jakewharton.rxrelay2.BehaviorRelay<Boolean> valueRelay = registerViewModel.doneButtonEnableRelay;
                    boolean z2 = true;
                    if (!fields.isEmpty()) {
                        Iterator<? extends FieldState> it3 = fields.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            } else if (!((FieldState) it3.next()).valid) {
                                z2 = false;
                                break;
                            }
                        }
                    }
                    valueRelay.accept(Boolean.valueOf(z2));
                    return;
                }
            }
        }
    }

    public FormValidityConsumer(RegisterViewModel registerViewModel) {
        this.viewModel = registerViewModel;
    }
}
