/*
 * Moves the splash logo to the second connection position and shows the second connection group
 * within one ConstraintSet, applied under a delayed transition so both changes animate together.
 * Unlike AnimateLogoRunnable, the group's visibility is set in the constraint set itself.
 */
package app.splash;

import android.transition.TransitionManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.cymeria.app.R;
import com.cymeria.app.module.splash.SplashActivity;

public final class ShowSecondConnectionRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        // The transition must begin before applyTo, or the change jumps without animating.
        TransitionManager.beginDelayedTransition((ConstraintLayout) activity.findViewById(R.id.root_splasha));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) activity.findViewById(R.id.root_splasha));
        // In ConstraintSet, 4 is BOTTOM and 3 is TOP; the logo is unpinned from both, then its top
        // is attached to the guideline's bottom.
        constraintSet.clear(((ImageView) activity.findViewById(R.id.dolphin_logo)).getId(), 4);
        constraintSet.clear(((ImageView) activity.findViewById(R.id.dolphin_logo)).getId(), 3);
        constraintSet.connect(((ImageView) activity.findViewById(R.id.dolphin_logo)).getId(), 3, ((Guideline) activity.findViewById(R.id.logo_second_connection_pos)).getId(), 4);
        // 0 is View.VISIBLE.
        constraintSet.setVisibility(((Group) activity.findViewById(R.id.second_connection_group)).getId(), 0);
        constraintSet.applyTo((ConstraintLayout) activity.findViewById(R.id.root_splasha));
    }

    public ShowSecondConnectionRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
