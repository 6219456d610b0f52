package app.dashboard.listeners;

/**
 * Marker interface with no members; DashboardPresenter implements it.
 */
public interface DashboardPresenterContract {
}
