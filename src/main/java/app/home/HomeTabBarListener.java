package app.home;

import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.widget.simpletabbar.SimpleTabBar;

/**
 * Hands a selected tab to the home presenter, which opens its screen.
 */
public final class HomeTabBarListener implements SimpleTabBar.TabSelectionListener {
    public HomeTabBarListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public boolean onTabSelected(TabItem tabItem) {
        return activity.presenter.selectTab(tabItem);
    }
}
