/*
 * Declares the presenter operations the splash screen's listeners call, including attaching a
 * SplashNavigator and detaching.
 */
package app.splash;

public interface SplashView {
    void setNavigator(SplashNavigator navigator);

    void setLoading(boolean loading);

    void dismissDialogs();

    void onContinue();

    void onDialogCancelled(boolean cancelled);

    void setSkipVisible(boolean visible);

    void showLocation(double latitude, double longitude);

    void setNextEnabled(boolean enabled);

    void setErrorVisible(boolean visible);

    void onDetach();
}
