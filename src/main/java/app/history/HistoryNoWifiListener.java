/*
 * No-wifi listener that only stores the history fragment it was created for.
 */
package app.history;

import com.cymeria.app.widget.setwifiview.NoWifiView;

public final class HistoryNoWifiListener implements NoWifiView.NoWifiListener {
    public final HistoryFragment fragment;

    public HistoryNoWifiListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
