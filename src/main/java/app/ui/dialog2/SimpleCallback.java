/*
 * Single-method callback with no arguments and no result, run through execute().
 */
package app.ui.dialog2;

public interface SimpleCallback {
    void execute();
}
