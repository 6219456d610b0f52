/*
 * Callbacks that the confirm screen's continue button chooses between, by feature flag.
 */
package app.settings.wifi

interface ConfirmNetworkListener
{
	fun openNearbySetup()
	fun openManualSetup()
}
