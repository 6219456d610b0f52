/*
 * Builds a horizontal tab bar at runtime. addItem appends one TextView per tab. A tap first marks
 * that tab through selectItem, then passes the tapped view to the optional OnTabClickedListener.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * A row of tabs, each an icon over its title. The selected tab is the only one marked selected.
 */
public class AppBottomNavigationView extends LinearLayout {

    public interface OnTabClickedListener {
        void bnv_on_tab_clicked(View view);
    }

    private OnTabClickedListener onTabClicked;

    public AppBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(@DrawableRes int icon, String title) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        item.setOnClickListener(v -> {
            selectItem(v);
            if (onTabClicked != null) {
                onTabClicked.bnv_on_tab_clicked(v);
            }
        });
        // Width 0 with weight 1 splits the row evenly, so with four tabs each gets a quarter.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void selectItem(View item) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is revisited, which clears the old selection. A view that is not a child
            // leaves all tabs unselected at half opacity.
            child.setSelected(child == item);
            child.setAlpha(child == item ? 1f : 0.5f);
        }
    }

    public void setOnTabClicked(OnTabClickedListener listener) {
        this.onTabClicked = listener;
    }
}
