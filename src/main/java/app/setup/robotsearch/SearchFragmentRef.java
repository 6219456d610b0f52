/*
 * Holds the search fragment so the click listener can reach its presenter.
 */
package app.setup.robotsearch;

public final class SearchFragmentRef {
    public final RobotSearchFragment fragment;

    public SearchFragmentRef(RobotSearchFragment fragment) {
        this.fragment = fragment;
    }
}
