package app.ui.dialog.tabbar;

import android.view.View;

import com.cymeria.app.widget.simpletabbar.SimpleTabBar;

/** Selects the tab at index when its view is tapped. */
public final class TabClickListener implements View.OnClickListener {
    public final SimpleTabBar tabBar;
    public final int index;

    public TabClickListener(SimpleTabBar tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        tabBar.setCurrentItem(index);
    }
}
