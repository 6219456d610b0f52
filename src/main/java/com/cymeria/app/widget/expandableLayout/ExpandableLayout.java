/*
 * Opens or shuts a container by scaling its measured height with an expansion fraction.
 * setExpanded either jumps straight to the target or animates from the current fraction, and the
 * two listener classes are handed this layout.
 */
package com.cymeria.app.widget.expandableLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.expandable.animation.ExpansionAnimatorListener;
import app.expandable.animation.ExpansionUpdateListener;

/**
 * A container that shows its children at a fraction of their height: 0 is collapsed, 1 expanded.
 * state is 0 at rest, 1 while expanding and 2 while collapsing (set by ExpansionAnimatorListener).
 */
public class ExpandableLayout extends FrameLayout {
    private static final long DURATION_MS = 300;

    public int state;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expand, boolean animate) {
        float target = expand ? 1f : 0f;
        // Cancels any running animation so that two never drive the fraction at once. A reversal
        // midway starts from where the last one stopped.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ExpansionUpdateListener(this));
        animator.addListener(new ExpansionAnimatorListener(this, expand ? 1 : 0));
        animator.start();
    }

    public void setExpansion(float expansion) {
        this.expansion = expansion;
        // At exactly 0 the view is GONE, so it takes no space.
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured at full size first, and only the height is scaled: 200 px at 0.5
        // gives 100 px.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
