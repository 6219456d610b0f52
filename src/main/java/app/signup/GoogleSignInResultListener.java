/*
 * Receives the Google sign-in task on the main thread, as registered by
 * SignUpFragment.onActivityResult. A successful task with an account starts
 * GoogleSignInAccountTask on a new thread, so its token lookup stays off the main thread. A
 * successful task without an account shows the Google connect-failed dialog.
 */
package app.signup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cymeria.app.R;

import java.util.Objects;

import app.ui.dialog2.AppDialogs;

public final class GoogleSignInResultListener implements com.google.android.gms.tasks.OnCompleteListener
{
    public final SignUpFragment fragment;

    public GoogleSignInResultListener(final SignUpFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task)
    {
        final SignUpFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);

        if (task.isSuccessful())
        {
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult();
            if (account == null)
            {
                AppDialogs.showMessageDialog(fragment.getContext(), R.string.error_title, R.string.google_connect_failed, false);
            }
            else
            {
                // A plain thread is started for each sign-in and no handle to it is kept, so it
                // runs to its end even if the fragment goes away.
                new Thread(new GoogleSignInAccountTask(fragment, account)).start();
            }
        }
        else
        {
            Exception e = task.getException();
            // Throws if a failed task reports no exception. Otherwise the failure is printed and
            // the Google error dialog is shown.
            Objects.requireNonNull(e);
            e.printStackTrace();
            AppDialogs.showMessageDialog(fragment.getContext(), R.string.error_title, R.string.google_connect_failed, false);
        }
    }
}
