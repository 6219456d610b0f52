/*
 * Marker interface with no members; the shown code casts each instance to HistoryFragment.
 */
package app.history;

public interface HistoryViewContract {
}
