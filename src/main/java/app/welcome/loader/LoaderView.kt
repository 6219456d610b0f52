/*
 * Display operations the loader presenter calls: stop-button progress, theme, texts given as
 * string resource ids, and the cleaning-title toggle.
 */
package app.welcome.loader

import androidx.annotation.StringRes

interface LoaderView {
    fun setLoading(loading: Boolean)
    fun setLightTheme(isLightTheme: Boolean)
    fun setTitle(@StringRes stringResource: Int)
    fun setSubtitle(@StringRes stringResource: Int)
    fun setCleaningMode(setCleaningMode: Boolean)
    fun setBottomText(@StringRes stringResource: Int)
}
