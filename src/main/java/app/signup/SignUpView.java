/*
 * Marker type for the sign-up view; SignUpFragment implements it, and the presenter and its
 * callbacks cast it back to SignUpFragment.
 */
package app.signup;

public interface SignUpView {

}
