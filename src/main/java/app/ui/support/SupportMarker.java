/*
 * Empty type implemented by the support screen so listeners can refer to it.
 */
package app.ui.support;

public interface SupportMarker {
}
