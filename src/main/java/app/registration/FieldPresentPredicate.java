/*
 * Predicate that passes a field state only when focus is set; INSTANCE is stateless, so one shared
 * object is enough for every caller.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class FieldPresentPredicate implements Predicate<FieldState> {
    public static final FieldPresentPredicate INSTANCE = new FieldPresentPredicate();

    @Override
    public final boolean test(FieldState fieldState) {
        FieldState fieldState2 = fieldState;
        Intrinsics.checkNotNullParameter(fieldState2, "it");
        return fieldState2.focus;
    }
}
