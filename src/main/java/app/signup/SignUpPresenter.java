package app.signup;

/**
 * @see SignUpPresenterImpl
 */
public interface SignUpPresenter {


}
