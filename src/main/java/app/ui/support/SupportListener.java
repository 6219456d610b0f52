/*
 * Empty type for the object that holds a support screen reference.
 */
package app.ui.support;

public interface SupportListener {
}
