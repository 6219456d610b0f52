/*
 * Runs on a background thread started by GoogleSignInResultListener and turns a signed-in Google
 * account into a SocialRequest. It fetches an OAuth token for the account's email with the email
 * and profile scope, then packs it with the account's email and names. It posts the request to the
 * UI thread through SocialRequestUiTask, where the presenter shows progress and calls the server.
 */
package app.signup;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.remote.server.request.SocialRequest;

import java.util.Objects;

import app.ui.dialog2.AppDialogs;

public final class GoogleSignInAccountTask implements Runnable
{
    public final SignUpFragment fragment;
    public final GoogleSignInAccount account;

    public GoogleSignInAccountTask(final SignUpFragment fragment, final GoogleSignInAccount account)
    {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public final void run()
    {
        final SignUpFragment fragment = this.fragment;
        final GoogleSignInAccount account = this.account;
        Objects.requireNonNull(fragment);

        try
        {
            // With no email the account passed on is null; com.google is the account type Android
            // uses for Google accounts.
            Account googleAccount = account.getEmail() == null ? null : new Account(account.getEmail(), "com.google");
            Bundle args = new Bundle();
            String token = stubs.signin.SocialSignIn.getToken(CymeriaApplication.instance,
                    googleAccount, "oauth2:email profile", args);
            SocialRequest request = new SocialRequest(token, "Google", account.getEmail(),
                    account.getGivenName(), account.getFamilyName());
            // If the fragment is detached, getActivity returns null and the resulting
            // NullPointerException is caught below, which then finds no activity and shows
            // nothing.
            fragment.getActivity().runOnUiThread(new SocialRequestUiTask(fragment, request));
        }
        catch (Exception e)
        {
        	// Any failure is printed, and the Google error dialog is shown while the activity is
        	// still there.
        	e.printStackTrace();
        	final Activity activity = fragment.getActivity();
        	if (activity != null)
        	{
        		activity.runOnUiThread(new Runnable()
        		{
        			@Override
        			public void run()
        			{
        				if (!activity.isFinishing())
        				{
        					AppDialogs.showMessageDialog(activity, R.string.error_title, R.string.google_connect_failed, false);
        				}
        			}
        		});
        	}
        }
    }
}
