package app.ui.dialog.tabbar;

import android.view.View;

import com.cymeria.app.widget.simpletabbar.SimpleTabBar;

/** Scrolls the tab bar so that the selected tab stands in its middle, then drops itself. */
public final class ScrollToTabRunnable implements Runnable {
    public final SimpleTabBar tabBar;
    public final View tabView;

    public ScrollToTabRunnable(SimpleTabBar tabBar, View tabView) {
        this.tabBar = tabBar;
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        if (tabView != null) {
            int scrollX = tabView.getLeft() - (tabBar.getWidth() - tabView.getWidth()) / 2;
            tabBar.smoothScrollTo(Math.max(scrollX, 0), 0);
        }
        tabBar.pendingRunnable = null;
    }
}
