/*
 * Delay host view; it adds nothing beyond tab switching.
 */
package app.ui.delay

import app.home.TabSwitchable

interface DelayView : TabSwitchable
