/*
 * Keeps layout.state in step with an expansion animation. It is set to 2 when opening is 0 and to
 * 1 otherwise when the animation starts, and back to 0 when it ends.
 */
package app.expandable.animation;

import android.animation.Animator;

import com.cymeria.app.widget.expandableLayout.ExpandableLayout;

/**
 * An {@link android.animation.Animator.AnimatorListener} which keeps the state
 * of an {@link ExpandableLayout} in sync with its expansion animation
 */
public class ExpansionAnimatorListener implements Animator.AnimatorListener {

  public final ExpandableLayout layout;
  public final int opening;

  public ExpansionAnimatorListener(final ExpandableLayout layout, int opening) {
    this.layout = layout;
    this.opening = opening;
  }

  @Override
  public void onAnimationStart(final Animator animation) {
    layout.state = opening == 0 ? 2 : 1;
  }

  @Override public void onAnimationEnd(final Animator animation) {
    layout.state = 0;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Cancellation also resets the state, so a stopped animation does not leave the layout marked
    // as moving.
    layout.state = 0;
  }

  @Override public void onAnimationRepeat(Animator animation) {

  }
}
