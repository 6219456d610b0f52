/*
 * Predicate that returns the field state's focus flag unchanged; the single INSTANCE keeps no
 * state and can be shared freely.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class FieldEnabledPredicate implements Predicate<FieldState> {
    public static final FieldEnabledPredicate INSTANCE = new FieldEnabledPredicate();

    @Override
    public final boolean test(FieldState fieldState) {
        FieldState fieldState2 = fieldState;
        Intrinsics.checkNotNullParameter(fieldState2, "it");
        return fieldState2.focus;
    }
}
