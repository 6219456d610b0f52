package app.ui.extra

/**
 * A screen that the no-network popup lists by simple name among the screens it disables.
 */
class ExtraScreen
