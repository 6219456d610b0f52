/*
 * Shows a notification banner with a title and message, and turns taps on it into navigation. The
 * close button and the banner body both report to onClick, which picks the action by view id. The
 * close button only hides the banner. A body tap reads the custom keys of currentNotification. An
 * InboxPageId key opens NotificationsActivity with NotificationWebFragment. Otherwise a non-empty
 * deepLink key goes to InboxManager.navigateFromPath. Either route records the message id in
 * InboxManager.selectedIds and hides the banner. The caller sets listener and currentNotification
 * before taps.
 */
package com.cymeria.app.module.main.home.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView
import com.salesforce.marketingcloud.notifications.NotificationMessage
import io.reactivex.disposables.Disposable
import app.bootstrap.InboxManager
import app.home.NotificationAlertListener
import app.webview.dialog.NotificationWebFragment

class NotificationAlertView: ConstraintLayout, View.OnClickListener {

  /**
   * Inflates the layout into this view and registers the view as the click handler of both the
   * close button and the root, so onClick can dispatch on the tapped view's id.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflate(context, R.layout.notification_alert_view, this)

    findViewById<ImageView>(R.id.notification_alert_close_btn).setOnClickListener(this)
    findViewById<ConstraintLayout>(R.id.notification_alert_root).setOnClickListener(this)
  }

  interface Listener {
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }

  var listener: Listener? = null
  /**
   * Holds the message that body taps route on; while it is null, or has no custom keys, a body tap
   * does nothing.
   */
  var currentNotification: NotificationMessage? = null
  @JvmField
  var timerDisposable: Disposable? = null

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.notification_alert_close_btn -> {
        // The listener is cast to NotificationAlertListener only to reach its activity, which owns
        // the banner's visibility.
        listener?.apply {
          (this as NotificationAlertListener).activity.toggleNotificationAlert(false)
        }
      }
      R.id.notification_alert_root -> {
        currentNotification?.let {
          // InboxPageId is checked before deepLink, so a message carrying both opens only the
          // inbox page.
          if (it.customKeys().isNotEmpty()) {
            if (currentNotification!!.customKeys()["InboxPageId"] != null) {
             InboxManager.selectedIds.add(currentNotification?.id()!!)
              listener?.apply {
                val inboxMessagePageId = currentNotification!!.customKeys()["InboxPageId"] as String
                val unreadInboxMessage = currentNotification!!.id()
                // A missing InboxDate is sent on as an empty string.
                val selectedSentDate = currentNotification!!.customKeys()["InboxDate"] as String? ?: ""
                // Open the inbox page in the notifications screen
                val activity = (this as NotificationAlertListener).activity
                activity.toggleNotificationAlert(false)
                val bundle = Bundle()
                bundle.putString("inboxMessage", inboxMessagePageId)
                bundle.putString("inboxDate", selectedSentDate)
                bundle.putString("id", unreadInboxMessage)
                val intent = Intent(activity, NotificationsActivity::class.java)
                // The fragment class travels as a Serializable extra;
                // NotificationsActivity.execute reads EXTRA_FRAGMENT and EXTRA_FRAGMENT_BUNDLE to
                // build the fragment with these arguments.
                intent.putExtra("EXTRA_FRAGMENT", NotificationWebFragment::class.java)
                intent.putExtra("EXTRA_FRAGMENT_BUNDLE", bundle)
                activity.startActivity(intent)

              }
            } else if ((currentNotification!!.customKeys()["deepLink"] != null) && (currentNotification!!.customKeys()["deepLink"] as String? ?: "").isNotEmpty()) {
              // This branch runs only when deepLink is a non-empty string; a null or empty
              // deepLink leaves the banner open and records nothing.
              InboxManager.selectedIds.add(currentNotification?.id()!!)
              InboxManager.navigateFromPath(currentNotification!!.customKeys()["deepLink"] as String, ClassCallback)
              listener?.apply {
                (this as NotificationAlertListener).activity.toggleNotificationAlert(false)
              }
            }
          }
        }
      }
    }
  }

  fun setContentText(content: String){
    findViewById<CustomTextView>(R.id.notification_alert_message).setText(content)
  }

  fun setTitleText(title: String){
    findViewById<CustomTextView>(R.id.notification_alert_title).setText(title)
  }

  /**
   * Stateless singleton handed to navigateFromPath, so no view or activity reference is captured;
   * it forwards whatever class the path resolves to on to InboxManager.navigateTo.
   */
  object ClassCallback: (Class<*>) -> Unit {
    override fun invoke(classOut: Class<*>) {
      InboxManager.navigateTo(classOut)
    }
  }
}
