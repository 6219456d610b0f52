/*
 * Predicate that passes a field state exactly when its focus flag is set; the shared INSTANCE
 * holds no state, so one object serves every stream.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class FieldActivePredicate implements Predicate<FieldState> {
    public static final FieldActivePredicate INSTANCE = new FieldActivePredicate();

    @Override
    public final boolean test(FieldState fieldState) {
        FieldState fieldState2 = fieldState;
        Intrinsics.checkNotNullParameter(fieldState2, "it");
        return fieldState2.focus;
    }
}
