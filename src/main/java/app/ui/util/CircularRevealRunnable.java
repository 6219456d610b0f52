/*
 * Runnable that shows or hides a view with a circular reveal centered on its bottom-right corner.
 * A show request for a view that is not visible makes the view visible and expands the circle over
 * 500 ms. A hide request for a visible view shrinks the circle over 400 ms and passes the view and
 * animator to ViewAnimationEndListener.
 */
package app.ui.util;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import app.util.Extensions;

public final class CircularRevealRunnable implements Runnable {
    public final View view;
    public final boolean visible;



    @Override
    public final void run() {

        final View view = this.view;
        final boolean isVisible = this.visible;
        int cx = view.getWidth();
        int cy = view.getHeight();
        // The radius is the view's diagonal, the distance from that corner to the opposite one, so
        // the circle covers the whole view; a 300×400 view gives 500.
        float finalRadius = (float) Math.hypot(cx, cy);
        // Any exception from creating or starting the animator is swallowed, so the runnable never
        // throws.
        try {
            Animator anim;
            // Visibility 0 is View.VISIBLE. Showing an already visible view, or hiding a view that
            // is not visible, does nothing.
            if (isVisible && view.getVisibility() != 0) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0.0f, finalRadius);
                anim.setDuration(500);
                // The view is made visible before the reveal starts so the growing circle can be
                // seen.
                Extensions.show(view);
                anim.start();
                return;
            }
            if (!isVisible && view.getVisibility() == View.VISIBLE) {
                anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0.0f);
                anim.setDuration(400);
                // The view is not hidden here; that is left to the end listener.
                anim.addListener(new ViewAnimationEndListener(view, anim));
                anim.start();
            }
        } catch (Exception ignored) {
        }
    }

    public CircularRevealRunnable(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }


}
