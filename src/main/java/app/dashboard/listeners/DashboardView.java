package app.dashboard.listeners;

/**
 * Marker interface. DashboardPresenter casts any non-null view to DashboardActivity.
 */
public interface DashboardView {

}
