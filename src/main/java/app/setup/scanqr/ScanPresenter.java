/*
 * Empty type implemented by RobotScanner; callers cast the presenter back to RobotScanner.
 */
package app.setup.scanqr;

public interface ScanPresenter {
}
