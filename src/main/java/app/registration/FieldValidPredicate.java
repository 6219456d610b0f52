/*
 * Predicate that passes a field state exactly when its focus flag is set; INSTANCE holds no state,
 * so one object can be shared by every stream.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class FieldValidPredicate implements Predicate<FieldState> {
    public static final FieldValidPredicate INSTANCE = new FieldValidPredicate();

    @Override
    public final boolean test(FieldState fieldState) {
        FieldState fieldState2 = fieldState;
        Intrinsics.checkNotNullParameter(fieldState2, "it");
        return fieldState2.focus;
    }
}
