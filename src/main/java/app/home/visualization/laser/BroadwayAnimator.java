/*
 * Swaps the broadway icon for a playing Lottie animation and back again, acting on the
 * LaserFragment attached through the view field.
 */
package app.home.visualization.laser;

public class BroadwayAnimator {
    public VisualizationHost view;

    public final void setAnimating(boolean z) {
        VisualizationHost visualizationHost = this.view;
        // view is null before LaserFragment attaches itself and after its onDestroy clears it, and
        // calls made then do nothing.
        if (visualizationHost == null) {
            return;
        }
        if (z) {
            LaserFragment laserFragment = (LaserFragment) visualizationHost;
            // 8 is View.GONE and 0 is View.VISIBLE, so the icon hides while the animation shows
            // and plays.
            laserFragment.broadwayIcon.setVisibility(8);
            laserFragment.animationView.setVisibility(0);
            laserFragment.animationView.playAnimation();
        } else {
            LaserFragment laserFragment = (LaserFragment) visualizationHost;
            laserFragment.broadwayIcon.setVisibility(0);
            // The animation is cancelled before it is hidden, so a running animation stops instead
            // of playing on out of sight.
            laserFragment.animationView.cancelAnimation();
            laserFragment.animationView.setVisibility(8);
        }
    }
}
