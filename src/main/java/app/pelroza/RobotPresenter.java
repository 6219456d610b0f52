/*
 * Declares the presenter operations for a robot view: attaching the view, loading, subscribing,
 * giving a title and detaching.
 */
package app.pelroza;

public interface RobotPresenter {
    void onDetach();

    void subscribe();

    String getTitle();

    void load();

    void attachView(RobotView robotView);
}
