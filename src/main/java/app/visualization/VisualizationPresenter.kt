/*
 * Declares the single callback that releases the visualization presenter's view.
 */
package app.visualization

interface VisualizationPresenter {
    fun onDetach()
}
