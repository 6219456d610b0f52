package app.ui.extra

import androidx.fragment.app.Fragment

/** A screen named only by the connectivity popups' exclusion lists; no view of its own. */
class ExtraScreen : Fragment()
