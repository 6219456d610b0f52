/*
 * Picks one field state from the list. It first looks for the earliest entry with both focus and
 * lastField set, then falls back to the earliest entry with focus alone, and returns null when no
 * entry has focus.
 */
package app.registration;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class FirstInvalidFieldFunction implements Function<List<? extends FieldState>, FieldState> {
    public static final FirstInvalidFieldFunction INSTANCE = new FirstInvalidFieldFunction();

    @Override
    public final FieldState apply(List<? extends FieldState> list) {
        FieldState candidate;
        Iterable<? extends FieldState> iterable = list;
        Intrinsics.checkNotNullParameter(iterable, "it");
        Iterator<? extends FieldState> it = iterable.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            // Example: for [A with focus, B with focus and lastField], B is returned, not A,
            // because the first pass accepts only entries that have both flags.
            if (candidate.focus && candidate.lastField) {
                break;
            }
        }
        if (candidate != null) {
            return candidate;
        }
        for (FieldState next : iterable) {
            if (next.focus) {
                return next;
            }
        }
        return null;
    }
}
