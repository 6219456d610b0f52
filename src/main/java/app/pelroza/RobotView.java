/*
 * Callbacks a presenter can use to show a message or a loading state.
 */
package app.pelroza;

public interface RobotView {
    void showMessage(String s);

    void showLoading();
}
