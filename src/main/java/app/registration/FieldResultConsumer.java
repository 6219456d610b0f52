/*
 * Forwards each validation result for one field to the view model's errorEditTextRelay, paired
 * with that field's id. One relay can then carry results for all fields, and subscribers can tell
 * which input a result belongs to; the field state is fixed at construction.
 */
package app.registration;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import app.registration.fields.FieldResult;
import app.registration.fields.FieldState;

public final class FieldResultConsumer implements Consumer<FieldResult> {
    public final FieldState fieldState;
    public final RegisterViewModel viewModel;

    @Override
    public final void accept(FieldResult result) {
        RegisterViewModel viewModel = this.viewModel;
        FieldState fieldState = this.fieldState;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(fieldState, "$fieldState");
        viewModel.errorEditTextRelay.accept(new Pair<>(fieldState.fieldId, result));
    }

    public FieldResultConsumer(RegisterViewModel registrationViewModel, FieldState fieldState2) {
        this.viewModel = registrationViewModel;
        this.fieldState = fieldState2;
    }
}
