package app.setup.login;

import com.cymeria.app.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds login state for one LoginFragment view lifetime. view is null after onDestroyView.
 */
public class LoginPresenterImpl implements LoginPresenter {

    public boolean loggedIn = false;
    public CompositeDisposable requestDisposables = new CompositeDisposable();//this will be used dispose server request observable
    public CompositeDisposable forgotDisposables = new CompositeDisposable();//this will be used dispose server request observable
    public CompositeDisposable validationDisposables = new CompositeDisposable();
    /**
     * Both start false. They become true only when a field loses focus with valid content.
     */
    public com.jakewharton.rxrelay2.BehaviorRelay<Boolean> emailValid = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(false);
    public com.jakewharton.rxrelay2.BehaviorRelay<Boolean> passwordValid = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(false);

    //reference to the view object to communicate with the view
    public LoginView view;

    /**
     * view must be non-null; callers check it before calling.
     */
    public final void showLoginFailure() {
        ((LoginFragment) view).host.updateStepProgress(false, 0, 0);
        ((LoginFragment) view).showErrorDialog(R.string.login_failed, R.string.login_failed_message);
    }
}
