/*
 * Declares the visualization screen type as a TabSwitchable that adds no members.
 */
package app.visualization

import app.home.TabSwitchable

interface VisualizationView: TabSwitchable
