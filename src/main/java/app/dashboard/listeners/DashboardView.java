package app.dashboard.listeners;

/**
 * The dashboard screen as its presenter sees it. DashboardPresenter casts any non-null view to
 * DashboardActivity.
 */
public interface DashboardView {
    void showCurrentLocation();
}
