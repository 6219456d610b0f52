/*
 * Lists the operations setup screens call on their host activity: titles, bars, progress, back
 * navigation and fragment changes. The default methods are shorthands. The navigation ones go
 * through SetupNavigationKt to startFragment, with missing flags set to false and missing args to
 * null. The rest call one other member of this interface.
 */
package app.setup;

import android.os.Bundle;

public interface SetupHost {
    void setTitle(String title);

    void setNextEnabled(boolean enabled);

    void goBack();

    void finishSetup();

    void setBottomBarVisible(boolean visible);

    void setStepBarVisible(boolean visible);

    void reconnect();

    void startFragmentWithBundle(Class screen, Bundle args);

    void popToFragment(Class screen);

    void showProgress();

    void hideProgress();

    void addFragment(Class screen, boolean addToBackStack);

    void showRetry();

    void setHomeButtonVisible(boolean visible);

    void setNavigationVisible(boolean visible);

    void updateProgress(int value, int max);

    void updateStepProgress(boolean useAnimation, int progress, int maxProgress);

    void startFragmentWithArgs(Class screen, boolean addToBackStack, boolean replace, Bundle args);

    /**
     * The broadest form. Every navigation default below reaches this method with
     * addShouldPinDetected false.
     */
    void startFragment(Class screen, boolean addToBackStack, boolean replace, Bundle args, boolean addShouldPinDetected);

    void replaceFragment(Class screen, Bundle args, boolean addToBackStack);

    // The forms the setup screens call, on SetupNavigationKt's shortcuts and the host's own
    // members.
    default void navigateTo(Class screen) {
        SetupNavigationKt.openScreen(this, screen);
    }

    default void openScreen(Class screen) {
        SetupNavigationKt.openScreen(this, screen);
    }

    default void navigateTo(Class screen, boolean addToBackStack) {
        SetupNavigationKt.openScreenWithBackStack(this, screen, addToBackStack);
    }

    default void navigate(Class screen, Bundle args) {
        SetupNavigationKt.openScreenWithArgs(this, screen, args);
    }

    /**
     * navigate and navigateWithOptions with these four arguments are identical.
     */
    default void navigate(Class screen, boolean addToBackStack, boolean replace, Bundle args) {
        SetupNavigationKt.openScreenFull(this, screen, addToBackStack, replace, args);
    }

    default void navigateWithOptions(Class screen, boolean addToBackStack, boolean replace, Bundle args) {
        SetupNavigationKt.openScreenFull(this, screen, addToBackStack, replace, args);
    }

    default void setProgressSteps(int step, int titleRes) {
        // step becomes updateProgress's value and titleRes becomes its max.
        updateProgress(step, titleRes);
    }

    /**
     * After a log-in the setup restarts, as it does after a sign-up, and opens its first step.
     */
    default void goToNextScreen() {
        // The default body does nothing but showProgress().
        showProgress();
    }

    default void onUserLoggedIn() {
        showProgress();
    }

    default void setToolbarVisible(boolean visible) {
        // true calls finishSetup(); false calls showRetry(). No toolbar member is involved.
        if (visible) finishSetup(); else showRetry();
    }
}
