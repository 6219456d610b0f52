package stubs.signin;

// Stand-in for the network steps of Facebook Login and Google Sign-In (a sign-in service is not
// rebuilt). It hands the app one account's profile (e-mail, first and last name, token) through the
// SDKs' own result types, so that the app's own sign-in code runs on from there. No real sign-in.

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SocialSignIn {

    /** The account the user signs in with; the start or a test sets it. */
    public static String email = "user@example.com";
    public static String firstName = "Pat";
    public static String lastName = "Swimmer";
    public static String token = "stand-in-token";

    private SocialSignIn() {
    }

    /** Facebook: LoginManager.logInWithReadPermissions. Hands the token to the callback as a granted login. */
    public static void logInWithReadPermissions(Fragment fragment, Collection<String> permissions,
                                                FacebookCallback<LoginResult> callback) {
        AccessToken accessToken = new AccessToken(token, "stand-in-app", email, permissions, null, null,
                AccessTokenSource.WEB_VIEW, null, null, null);
        LoginResult result = new LoginResult(accessToken, new HashSet<>(permissions), Collections.<String>emptySet());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }

    /** Facebook: GraphRequest.executeAsync for the "me" request. Answers with the profile's fields. */
    public static void executeAsync(GraphRequest request) {
        try {
            JSONObject me = new JSONObject().put("id", email).put("email", email)
                    .put("first_name", firstName).put("last_name", lastName);
            GraphResponse response = new GraphResponse(request, null, me.toString(), me);
            new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Google: the result Intent of the sign-in activity, holding the signed-in account. */
    public static Intent googleSignInResult() {
        try {
            JSONObject json = new JSONObject().put("id", email).put("email", email)
                    .put("displayName", firstName + " " + lastName).put("givenName", firstName)
                    .put("familyName", lastName).put("obfuscatedIdentifier", email)
                    .put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000))
                    .put("grantedScopes", new JSONArray().put("email").put("profile"));
            GoogleSignInAccount account = GoogleSignInAccount.zaa(json.toString());
            return new Intent().putExtra("googleSignInAccount", account);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Google: GoogleAuthUtil.getToken. Returns the account's token for the signed-in e-mail. */
    public static String getToken(Context context, Account account, String scope, Bundle extras) {
        if (account == null || !account.name.equals(email)) {
            throw new IllegalArgumentException("not signed in: " + account);
        }
        return token;
    }
}
