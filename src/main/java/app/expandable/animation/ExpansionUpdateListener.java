/*
 * Passes each frame's animated value to layout.setExpansion, so the layout follows the animator
 * frame by frame.
 */
package app.expandable.animation;

import android.animation.ValueAnimator;

import com.cymeria.app.widget.expandableLayout.ExpandableLayout;

/**
 * An {@link android.animation.ValueAnimator.AnimatorUpdateListener}
 * which updates the expansion of an {@link ExpandableLayout}
 */
public class ExpansionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final ExpandableLayout layout;

  public ExpansionUpdateListener(final ExpandableLayout layout) {
    this.layout = layout;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs an animator that yields Float values, such as one from ValueAnimator.ofFloat.
    layout.setExpansion((float) animation.getAnimatedValue());
  }
}
