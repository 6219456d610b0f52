/*
 * Moves the splash logo by cloning the root layout's constraints, clearing the logo's top and
 * bottom constraints and pinning its top to the bottom of a guideline, then applies them under a
 * delayed transition so the move animates. It then passes the second connection group to
 * LogUtils.show.
 */
package app.splash;

import app.scan.LogUtils;
import android.transition.TransitionManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.cymeria.app.R;
import com.cymeria.app.module.splash.SplashActivity;

public final class AnimateLogoRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        // The transition must begin before applyTo, or the constraint change jumps without
        // animating.
        TransitionManager.beginDelayedTransition((ConstraintLayout) activity.findViewById(R.id.root_splasha));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) activity.findViewById(R.id.root_splasha));
        // In ConstraintSet, 4 is BOTTOM and 3 is TOP; both are cleared first so the logo's old
        // vertical anchors do not pull against the new one.
        constraintSet.clear(((ImageView) activity.findViewById(R.id.dolphin_logo)).getId(), 4);
        constraintSet.clear(((ImageView) activity.findViewById(R.id.dolphin_logo)).getId(), 3);
        // The logo's top is attached to the guideline's bottom.
        constraintSet.connect(((ImageView) activity.findViewById(R.id.dolphin_logo)).getId(), 3, ((Guideline) activity.findViewById(R.id.logo_second_connection_pos)).getId(), 4);
        constraintSet.applyTo((ConstraintLayout) activity.findViewById(R.id.root_splasha));

        Group group = (Group) activity.findViewById(R.id.second_connection_group);
        LogUtils.show(group);
    }

    public AnimateLogoRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
