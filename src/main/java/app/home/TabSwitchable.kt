package app.home

/**
 * Tabs based fragments can implement this interface in order to allow other elements in the application that don't have access
 * to the viewPager to switch between the different possible tabs
 */
interface TabSwitchable {
    /**
     * select the main tab or the secondary tab
     * @param mainTab will select the main tab when true and the seconday tab when false
     */
    fun selectTab(mainTab: Boolean)
}
