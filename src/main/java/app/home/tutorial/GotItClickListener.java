package app.home.tutorial;

import android.view.View;

import com.cymeria.app.module.main.home.welcome.tutorial.WelcomeTutorialView;

import l.f.a.e.e.p.l_2;

public final class GotItClickListener implements View.OnClickListener {
    public final WelcomeTutorialView tutorialView;

    public GotItClickListener(WelcomeTutorialView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public final void onClick(final View view) {
        final WelcomeTutorialView tutorialView = this.tutorialView;
        l_2.X(tutorialView, ">>>> gotIt clicked");
        // Checks the field but invokes through the getter; with no listener set the click does
        // nothing further.
        if (tutorialView.buttonClickListener != null) {
            tutorialView.getButtonClickListener().invoke();
        }
    }
}
