/*
 * Marker type with no methods; callers cast it to SearchPresenterImpl.
 */
package app.setup.robotsearch;

public interface SearchPresenter {
}
