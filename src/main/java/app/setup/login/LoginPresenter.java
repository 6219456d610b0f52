/*
 * Empty marker type; every use casts it to LoginPresenterImpl to reach its state.
 */
package app.setup.login;

public interface LoginPresenter {
}
