package app.home;

import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;

/**
 * The home presenter's calls that the home screen and the presenter itself make.
 */
public interface HomeEventsHandler {

    void onAttach(HomeViewContract view, boolean isRootScreen, boolean isVisible, boolean showWarranty);

    void updateIndicator();

    void disposeUploadListeners();

    boolean selectTab(TabItem tabItem);
}
