/*
 * Empty type for the scanner's host; RobotScanner casts it to ScanQrFragment.
 */
package app.setup.scanqr;

public interface ScanHost {
}
