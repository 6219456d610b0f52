/*
 * Checks the sign-up field rules directly on FirstNameState, LastNameState, EmailState and
 * PasswordState, outside any screen. The check helper sets a field's value, validates it and
 * returns its message, or null when the value is valid. Each test walks a field through inputs
 * that fail at different rules. The last test covers how a confirmation field compares with the
 * password.
 */
package app.registration.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cymeria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.JobRun;

/** The sign-up form's field rules: each field's first failing rule gives its message. */
@RunWith(RobolectricTestRunner.class)
public class FieldRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loadTranslations() throws Exception {
        // Each test starts the server replacement first, as the sign-up job tests do.
        JobRun.server();
    }

    /**
     * Sets the value and validates it, then asserts that the field's own valid flag agrees with
     * the result before returning the message, or null when valid.
     */
    private String check(FieldState field, String value) {
        field.value = value;
        FieldResult result = field.validate();
        assertEquals(result.getValid(), field.valid);
        return result.getValid() ? null : result.getMessage();
    }

    @Test
    public void namesMustBeTwoLettersOrMore() {
        FirstNameState first = new FirstNameState(R.id.first_name_editor);
        assertEquals(context.getString(R.string.first_name_empty_error), check(first, ""));
        // Rule order shows here: "A" passes the empty check but fails on length before its
        // characters are looked at, and "An1" is long enough but fails on its digit.
        assertEquals(context.getString(R.string.name_length_min_2_error), check(first, "A"));
        assertEquals(context.getString(R.string.first_name_invalid_characters_error), check(first, "An1"));
        assertNull(check(first, "Ann"));
        assertEquals(context.getString(R.string.last_name_length_min_2_error), check(new LastNameState(R.id.last_name_editor), "L"));
    }

    @Test
    public void emailMustHaveAUserADomainAndATopLevelPart() {
        EmailState email = new EmailState(R.id.email_editor);
        // A null value counts as empty and gets the empty message.
        assertEquals(context.getString(R.string.email_empty_error), check(email, null));
        assertEquals(context.getString(R.string.email_invalid), check(email, "ann@example"));
        assertEquals(context.getString(R.string.email_invalid), check(email, "ann example.com"));
        assertNull(check(email, "ann.lee+pool@example.co.uk"));
    }

    @Test
    public void passwordNeedsSixCharactersWithADigitAnUpperAndALowerCaseLetter() {
        PasswordState password = new PasswordState(R.id.password_editor);
        assertEquals(context.getString(R.string.password_empty_error), check(password, ""));
        // All three failures share one message: "Secr1" has five characters, "secret12" has no
        // upper-case letter and "SecretAb" has no digit.
        assertEquals(context.getString(R.string.passwords_error), check(password, "Secr1"));
        assertEquals(context.getString(R.string.passwords_error), check(password, "secret12"));
        assertEquals(context.getString(R.string.passwords_error), check(password, "SecretAb"));
        assertNull(check(password, "Secret12"));
    }

    @Test
    public void confirmationMatchesOnlyTheSameValidPassword() {
        PasswordState password = new PasswordState(R.id.password_editor);
        PasswordState confirm = new PasswordState(R.id.confirm_password_editor);
        password.value = "Secret12";
        confirm.value = "Secret13";
        // With true passed, a mismatch only returns false and clears valid.
        assertFalse(confirm.checkPasswordsMatch(password, true));
        assertFalse(confirm.valid);

        // Checked while the confirmation is not focused, a mismatch is reported on the field.
        confirm.checkPasswordsMatch(password, false);
        assertEquals(context.getString(R.string.passwords_dont_match), confirm.focusResultRelay.getValue().getMessage());

        confirm.value = "Secret12";
        assertTrue(confirm.checkPasswordsMatch(password, true));
        assertTrue(confirm.valid);
        confirm.value = "short";
        assertFalse("an invalid confirmation never matches", confirm.checkPasswordsMatch(password, true));
    }
}
