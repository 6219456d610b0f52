/*
 * Animation that moves a view's layout params from a start size to a target size by linear
 * interpolation and requests a new layout on each frame.
 */
package app.ui.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewResizeAnimation extends Animation {
    public View view;
    public final int toHeight;
    public final int toWidth;
    public int fromHeight;
    public int fromWidth;

    /**
     * The constructor takes the target before the start for each axis: toWidth, fromWidth,
     * toHeight, fromHeight.
     */
    public ViewResizeAnimation(View v, int toWidth, int fromWidth, int toHeight, int fromHeight) {
        view = v;
        this.toWidth = toWidth;
        this.fromWidth = fromWidth;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        // fromHeight 100 and toHeight 300 at interpolatedTime 0.25 give 150.
        float height =
                (toHeight - fromHeight) * interpolatedTime + fromHeight;

        // A toWidth of -1 leaves the width alone and animates only the height.
        if (toWidth != -1) {
            float width =
                    (toWidth - fromWidth) * interpolatedTime + fromWidth;
            view.getLayoutParams().width = (int) width;
        }
        view.getLayoutParams().height = (int) height;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Declares that the view's bounds change, since the animation alters layout size rather
        // than applying a drawing transform.
        return true;
    }

}
