package app.history.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cymeria.app.data.model.robot.FilterStatus

/**
 * The detail screen implements this, and HistoryDetailPresenter drives it after attach. Parameters
 * marked as resource ids take Android resources, while showSubtitle and showDescription take
 * String values.
 */
interface HistoryDetailView {
    /**
     * Show title.
     *
     * @param title title.
     */
    fun showTitle(title: String)

    /**
     * Show labels.
     */
    fun showLabels(translationResId: Int, dateResId: Int)

    /**
     * Set refreshing state.
     *
     * @param refreshing is refreshing.
     */
    fun setRefreshing(refreshing: Boolean)

    /**
     * Show status text with icon.
     */
    fun showStatusText(@StringRes statusResId: Int, @DrawableRes iconResId: Int)

    /**
     * Show message with code.
     */
    fun showMessageWithCode(message: String?, popupStringResID: Int)

    /**
     * Show subtitle.
     *
     * @param translationResId subtitle text.
     */
    fun showSubtitle(translationResId: String?)

    /**
     * Show or hide the button.
     *
     * @param visible is visible.
     */
    fun setButtonVisible(visible: Boolean)

    /**
     * Hide button.
     */
    fun hideButton()

    /**
     * Show progress.
     */
    fun showLoading()

    /**
     * Hide progress.
     */
    fun hideProgress()

    /**
     * Show description.
     *
     * @param translationResId description text.
     */
    fun showDescription(translationResId: String?)

    /**
     * Show warning.
     *
     * @param title title for warning.
     */
    fun showWarning(title: String)

    /**
     * Show action.
     *
     * @param title action title.
     */
    fun showAction(title: String)

    /**
     * Filter status.
     *
     * @param filterStatus filter status.
     */
    fun showFilterStatus(filterStatus: FilterStatus)

    /**
     * Show image.
     *
     * @param imageUrl image url.
     */
    fun showImage(imageUrl: String?)

    /**
     * Show header and body.
     */
    fun showHeaderAndBody(headerKey: String?, header: String?)

    fun showContent()
    fun setDividerVisible(isVisible: Boolean)
    /**
     * Unlike showHeaderAndBody, all text arguments here are non-null; iconResId must be a drawable
     * resource.
     */
    fun showCard(header: String, action: String, image: String, @DrawableRes iconResId: Int)
}
