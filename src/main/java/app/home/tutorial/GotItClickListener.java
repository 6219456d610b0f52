/*
 * Handles the tutorial's got-it button. It logs a warning-level trace of the click and, if the
 * tutorial view has a button click listener set, invokes it; with none set, the click only logs.
 */
package app.home.tutorial;

import android.view.View;

import com.cymeria.app.module.main.home.welcome.tutorial.WelcomeTutorialView;

import app.scan.LogUtils;

public final class GotItClickListener implements View.OnClickListener {
    public final WelcomeTutorialView tutorialView;

    public GotItClickListener(WelcomeTutorialView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public final void onClick(final View view) {
        final WelcomeTutorialView tutorialView = this.tutorialView;
        LogUtils.logWarning(tutorialView, ">>>> gotIt clicked");
        if (tutorialView.buttonClickListener != null) {
            tutorialView.getButtonClickListener().invoke();
        }
    }
}
