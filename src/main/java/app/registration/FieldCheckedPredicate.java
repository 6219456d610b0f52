/*
 * Predicate that passes a field state exactly when its focus flag is true; the stateless INSTANCE
 * can be reused by any stream.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class FieldCheckedPredicate implements Predicate<FieldState> {
    public static final FieldCheckedPredicate INSTANCE = new FieldCheckedPredicate();

    @Override
    public final boolean test(FieldState fieldState) {
        FieldState fieldState2 = fieldState;
        Intrinsics.checkNotNullParameter(fieldState2, "it");
        return fieldState2.focus;
    }
}
