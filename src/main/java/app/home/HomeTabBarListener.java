package app.home;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.widget.simpletabbar.SimpleTabBar;

/**
 * Tab selection listener that only keeps the home activity reference.
 */
public final class HomeTabBarListener implements SimpleTabBar.TabSelectionListener {
    public HomeTabBarListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;
}
