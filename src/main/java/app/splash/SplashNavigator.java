/*
 * Declares the screen-side operations the splash presenter calls to show prompts, dialogs, device
 * details and errors and to navigate on. Implementations receive these calls through
 * SplashView.setNavigator.
 */
package app.splash;

import org.jetbrains.annotations.Nullable;

public interface SplashNavigator {
    void setWifiPrompt(boolean enabled);

    void showWifiSetup();

    void showSetupScreen();

    void showDeviceDetails(String deviceName, String deviceId, String modelCode, String version);

    boolean isSetupComplete();

    void showUserDataError();

    void showSplashAnimation();

    void hideLoading();

    /**
     * The message may be null.
     */
    void showUpdateMessage(@Nullable String message);

    void navigateHome();

    void navigateToLogin();

    void showSkipDialog();

    void startAnimation();

    void showRetryScreen();

    void navigateToRegistration();

    void onFlowComplete();

    void showError();

    void showAlert();
}
