/*
 * Marker type for the screen the presenter drives; it declares no methods.
 */
package app.weekly.advance;

public interface WeeklyView {
}
