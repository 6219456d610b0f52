/*
 * RecyclerView decoration that draws the theme's list divider drawable after each child: a
 * horizontal line under rows for a vertical list, or a vertical line beside columns for a
 * horizontal list. The constructor loads the drawable from android.R.attr.listDivider and checks
 * the orientation. getItemOffsets reserves the divider's intrinsic size after every item but the
 * last. onDrawOver paints the divider into that gap, shortened by the start and end insets and
 * tinted when a color resource is given.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute array, so the drawable is read at index 0.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;

    public int orientation;
    public int dividerColor;
    public int startInset;
    public int endInset;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, int dividerColor, int startInset, int endInset) {
        // The divider is read from the context theme, and the TypedArray is recycled as soon as
        // the drawable has been taken.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();

        // Only LinearLayout.HORIZONTAL and VERTICAL are accepted; any other value throws.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        this.dividerColor = dividerColor;
        this.startInset = startInset;
        this.endInset = endInset;

    }

    @Override
    public void getItemOffsets(Rect rect, View itemView, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no offset, so no space is reserved after the final item;
        // with 5 items, positions 0 to 3 get the gap.
        if (parent.getChildAdapterPosition(itemView) != parent.getAdapter().getItemCount() - 1) {

            if (orientation == LinearLayout.VERTICAL) {
                // A vertical list pushes the next row down by the divider height, and a horizontal
                // list pushes the next column right by its width.
                rect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                rect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayout.VERTICAL) {

            // Each divider spans the list's padded width, narrowed by startInset on the left and
            // endInset on the right.
            int left = parent.getPaddingLeft() + startInset;
            int right = parent.getWidth() - parent.getPaddingRight() - endInset;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin, inside the gap reserved
                // by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                // A dividerColor of -1 turns tinting off; any other value is used as a color
                // resource id and composited with DST_ATOP.
                if (dividerColor != -1) {
                    divider.setColorFilter(parent.getResources().getColor(dividerColor), PorterDuff.Mode.DST_ATOP);
                }
                divider.draw(c);
            }

        } else {
            // In the horizontal case the insets trim the top and bottom of each vertical divider
            // instead.
            int top = parent.getPaddingTop() + startInset;
            int bottom = parent.getHeight() - parent.getPaddingBottom() - endInset;

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider begins right of the child's right margin and is as wide as the
                // drawable's intrinsic width.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                if (dividerColor != -1) {
                    divider.mutate().setColorFilter(parent.getResources().getColor(dividerColor), PorterDuff.Mode.DST_ATOP);
                }
                divider.draw(c);
            }
        }
    }
}
