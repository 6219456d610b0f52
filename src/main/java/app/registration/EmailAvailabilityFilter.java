/*
 * Predicate that passes only field states that are not valid. As a side effect, when a valid state
 * arrives while some other tracked field is still invalid, it disables the done button.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class EmailAvailabilityFilter implements Predicate<FieldState> {
    public final RegisterViewModel viewModel;

    @Override
    public final boolean test(FieldState fieldState) {
        RegisterViewModel registrationViewModel = this.viewModel;
        FieldState fieldState2 = fieldState;
        Intrinsics.checkNotNullParameter(registrationViewModel, "this$0");
        Intrinsics.checkNotNullParameter(fieldState2, "it");
        // allValid stays true for an empty list, so the relay gets nothing then. Example: the
        // incoming state is valid and the list is [valid, invalid, valid]; the loop stops at the
        // second entry, false is pushed to doneButtonEnableRelay, and test returns false.
        boolean allValid = true;
        if (fieldState2.valid) {
            List<FieldState> states = registrationViewModel.fieldStates.getStatesList();
            // A List is always a Collection, so this amounts to a check that the list is not
            // empty.
            if (!(states instanceof Collection) || !states.isEmpty()) {
                Iterator<FieldState> it = states.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (!it.next().valid) {
                        allValid = false;
                        break;
                    }
                }
            }
            if (!allValid) {
                registrationViewModel.doneButtonEnableRelay.accept(Boolean.FALSE);
            }
        }
        return !fieldState2.valid;
    }

    public EmailAvailabilityFilter(RegisterViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }
}
