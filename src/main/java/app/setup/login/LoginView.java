/*
 * Empty marker type; the presenter and consumers cast it back to LoginFragment for UI work.
 */
package app.setup.login;

public interface LoginView {
}
