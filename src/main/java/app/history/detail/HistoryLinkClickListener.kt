package app.history.detail

import android.view.View
import com.cymeria.app.module.main.home.HomeActivity

/**
 * Link click listener.
 */
class HistoryLinkClickListener : View.OnClickListener {

    /** Fragment. */
    private val fragment: HistoryDetailFragment

    /** Link to open. */
    private val link: String

    /**
     * Constructor.
     *
     * @param fragment fragment.
     * @param link link to open.
     */
    constructor(fragment: HistoryDetailFragment, link: String) {
        this.fragment = fragment
        this.link = link

    }

    override fun onClick(view: View) {
        // A missing cycle item or notification id becomes an empty string, so both calls below
        // still receive a value.
        val notificationID = fragment.cycleHistoryItem?.notificationID ?: ""

        // The presenter is told before the web view opens; the activity must be a HomeActivity.
        fragment.presenter?.handleNotification(notificationID)
        (fragment.activity as HomeActivity).openInAppWebView(link, notificationID)
    }
}
