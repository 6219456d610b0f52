package app.dashboard.listeners;

/**
 * What DashboardActivity asks of its presenter; DashboardPresenter implements it.
 */
public interface DashboardPresenterContract {
    void setDashboardView(DashboardView view);

    void updateContentVisibility(boolean visible);

    void onLocationUpdated(double latitude, double longitude);
}
