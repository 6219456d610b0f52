/*
 * Marker type with no methods; callers cast it to RobotSearchFragment.
 */
package app.setup.robotsearch;

public interface SearchView {
}
