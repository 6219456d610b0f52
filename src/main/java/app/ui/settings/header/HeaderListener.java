package app.ui.settings.header;

/**
 * Told when the "forward" item of a settings header is tapped.
 */
public interface HeaderListener {
    void onForwardClicked();
}
