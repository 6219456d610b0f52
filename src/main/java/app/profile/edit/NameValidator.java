/*
 * Decides whether a first and last name pair is valid, as a shared stateless instance that returns
 * one Boolean.
 */
package app.profile.edit;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

public final class NameValidator implements BiFunction<CharSequence, CharSequence, Boolean> {
    public static final NameValidator instance = new NameValidator();

    @Override
    public final Boolean apply(CharSequence charSequence, CharSequence charSequence2) {
        CharSequence charSequence3 = charSequence;
        CharSequence charSequence4 = charSequence2;
        int i = EditProfileFragment.defaultRequest;
        Intrinsics.checkNotNullParameter(charSequence3, "enteredFirstName");
        Intrinsics.checkNotNullParameter(charSequence4, "enteredLastName");
        // Each name needs at least three characters. For example, "Ann" and "Lee" give true, but
        // "Al" and "Lee" give false because 2 is not greater than 2.
        return Boolean.valueOf(charSequence3.length() > 2 && charSequence4.length() > 2);
    }
}
