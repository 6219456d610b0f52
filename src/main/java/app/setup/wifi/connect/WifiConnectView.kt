package app.setup.wifi.connect

/**
 * Marker type for the presenter's view; it declares no members.
 */
interface WifiConnectView
