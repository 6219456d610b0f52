/*
 * Holds a back-reference to the support screen, set on view creation and cleared on view
 * destruction.
 */
package app.ui.support;

public class SupportMarkerListener implements SupportListener {
    public SupportMarker listener;
}
