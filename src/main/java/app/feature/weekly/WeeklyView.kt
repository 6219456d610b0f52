/*
 * View contract for the weekly screen, adding nothing to TabSwitchable's tab switching.
 */
package app.feature.weekly

import app.home.TabSwitchable

interface WeeklyView : TabSwitchable
