/*
 * Declares VisualizationHost, an interface with no members, so it serves only as a marker type.
 */
package app.home.visualization.laser

interface VisualizationHost
