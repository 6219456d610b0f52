/*
 * Nullable slot through which ConfirmNetworkFragment reaches its ConfirmNetworkListener.
 */
package app.settings.wifi

class ListenerHolder {
	var listener: ConfirmNetworkListener? = null
}
