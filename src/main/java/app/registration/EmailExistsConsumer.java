package app.registration;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaData;
import app.analytics.screen.Screen;
import app.bootstrap.TranslationManager;
import app.registration.fields.EmailState;
import app.registration.fields.FieldResult;
import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.response.EmailExist;
import io.reactivex.functions.Consumer;
import l.f.a.e.e.p.l_2;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the server's answer on whether the checked address is already registered; email is that
 * address.
 */
public final class EmailExistsConsumer implements Consumer {
    public final RegisterViewModel viewModel;
    public final String email;

    @Override
    public final void accept(Object obj) {
        RegisterViewModel registerViewModel = this.viewModel;
        String str = this.email;
        EmailExist emailExist = (EmailExist) obj;
        Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
        Intrinsics.checkNotNullParameter(str, "$email");
        // The field updates run only when the email field resolves to an EmailState. The analytics
        // and relay steps below run either way.
        EmailState emailState = l_2.i(registerViewModel.fieldStates.email);
        if (emailState != null) {
            emailState.emailAlreadyExists = emailExist.isEmailExists();
            // An existing address gets the email-exists error in place of the field's own
            // validation result.
            FieldResult fieldResult = emailState.emailAlreadyExists
                    ? new FieldResult(false, TranslationManager.instance.translateRes(R.string.error_email_exist))
                    : emailState.validate();
            // Both relays are fed after emailAlreadyExists is set, so their subscribers see the
            // new flag.
            emailState.textChangeResult.accept(emailState);
            emailState.focusResultRelay.accept(fieldResult);
        }
        if (emailExist.isEmailExists()) {
            AnalyticsManager.Companion companion = AnalyticsManager.Companion;
            AnalyticsManager mInstance = companion.getInstance();
            Screen.SignUp signUp = new Screen.SignUp();
            Action.Impression impression = new Action.Impression();
            // One metadata entry carries the checked address for the email_exists impression,
            // which is also passed on through mailValueRelay.
            AnalyticsMetaData.UserEmailMetaData[] userEmailMetaDataArr = new AnalyticsMetaData.UserEmailMetaData[1];
            AnalyticsMetaData.UserEmailMetaData userEmailMetaData = new AnalyticsMetaData.UserEmailMetaData();
            userEmailMetaData.cachedEmail = str;
            Unit unit = Unit.INSTANCE;
            userEmailMetaDataArr[0] = userEmailMetaData;
            mInstance.trackEventWithMetaList(signUp, "email_exists", impression, SetsKt.setOf(userEmailMetaDataArr));
            registerViewModel.mailValueRelay.accept(str);
        }
    }

    public EmailExistsConsumer(RegisterViewModel registerViewModel, String str) {
        this.viewModel = registerViewModel;
        this.email = str;
    }
}
