package app.home;

import android.os.Bundle;

import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;

import java.util.List;

/**
 * The home screen's calls that the presenter makes on it. Other users cast it to HomeActivity.
 */
public interface HomeViewContract {

    void setupTabs(List<TabItem> items, boolean highlighted);

    void restartToSplash();

    void switchToFragment(Class<?> target, Bundle bundle, boolean addToBack, boolean hideTabBar);
}
