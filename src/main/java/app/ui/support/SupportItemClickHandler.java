/*
 * Pairs the support fragment with the list of items whose row clicks are ignored, for use by
 * SupportAdapter's view holders.
 */
package app.ui.support;

import java.util.List;

public final class SupportItemClickHandler {
    public final DiagnosticsScreen fragment;
    public final List items;

    public SupportItemClickHandler(DiagnosticsScreen fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }
}
