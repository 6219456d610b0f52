/*
 * Contract the completed-mapping fragment uses for its presenter's lifecycle and stop action.
 */
package app.welcome.completed

interface MappingPresenter {
    fun attachView(view: MappingView)
    fun stopMapping()
    fun onDetach()
}
