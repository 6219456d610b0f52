/*
 * Marker type for the adapter's item listener; it declares no methods.
 */
package app.weekly.advance;

public interface DayActionListener {
}
