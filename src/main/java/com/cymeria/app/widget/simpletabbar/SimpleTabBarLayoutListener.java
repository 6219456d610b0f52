package com.cymeria.app.widget.simpletabbar;

import android.view.ViewTreeObserver;

/**
 * Once a rebuilt tab bar has been laid out, re-applies its selection through the bar's own
 * delayed runnable, then stops listening.
 */
public final class SimpleTabBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SimpleTabBar tabBar;

    public SimpleTabBarLayoutListener(SimpleTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onGlobalLayout() {
        tabBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tabBar.handler.post(tabBar.delayedSelectRunnable);
    }
}
