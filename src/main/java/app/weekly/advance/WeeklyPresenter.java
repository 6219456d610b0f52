/*
 * Marker type for the fragment's presenter; it declares no methods.
 */
package app.weekly.advance;

public interface WeeklyPresenter {
}
