/*
 * Marker for the start delay screen; it declares no methods.
 */
package app.ui.delay.start

interface StartDelayView
