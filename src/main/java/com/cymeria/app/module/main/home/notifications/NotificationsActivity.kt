/*
 * Hosts the notification screens in one fragment container and drives the toolbar's back, edit and
 * delete controls. onCreate creates a ViewState presenter and requests the Marketing Cloud SDK
 * with a callback wrapping an ActionFunction for this activity. It also passes the activity to
 * each toolbar click listener. execute reads a fragment class and an optional argument bundle from
 * the intent, then hands them to showFragment. showFragment empties the back stack and swaps the
 * fragment into the container. setEditLabel and setDeleteMode let other code switch the toolbar
 * between its edit and delete states.
 */
package com.cymeria.app.module.main.home.notifications

import android.os.Bundle
import android.view.View
import android.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView
import app.base.BaseActivity
import app.bootstrap.SdkReadyCallback
import app.bootstrap.TranslationManager
import app.notification.ActionFunction
import app.notification.Action2
import app.notification.ClearInboxClickListener
import app.notification.NotificationsBackClickListener
import app.notification.UnreadToggleClickListener
import app.notification.ViewState

class NotificationsActivity : BaseActivity(), Action2 {
  var presenter: ViewState? = null

  companion object {
    const val DEFAULT_STATE = 0
  }

  override fun getLayoutId(): Int = R.layout.activity_notifications

  /**
   * Does nothing without extras or without EXTRA_FRAGMENT; when EXTRA_FRAGMENT_BUNDLE is absent
   * the fragment gets no arguments, and in both paths addToBackStack ends up false.
   */
  override fun execute() {
    intent?.apply {
      if (this.extras != null) {
        if (intent?.extras!!.containsKey("EXTRA_FRAGMENT")) {
          val bundle = extras
          val fragmentExtras = intent?.extras!!.getBundle("EXTRA_FRAGMENT_BUNDLE")
          if (fragmentExtras == null)
            showFragment(bundle!!.getSerializable("EXTRA_FRAGMENT") as Class<*>)
          else
            showFragment(
              bundle!!.getSerializable("EXTRA_FRAGMENT") as Class<*>,
              fragmentExtras,
              false
            )
        }
      }
    }
  }

  /**
   * Builds the fragment reflectively, so c must be a Fragment subclass with a public no-argument
   * constructor; any exception from creation, the cast or the transaction is printed, and no
   * fragment is shown.
   */
  fun showFragment(c: Class<*>, bundle: Bundle? = null, addToBackStack: Boolean = false) {
    try {
      val fragment = c.newInstance() as Fragment
      bundle?.apply {
        fragment.arguments = this
      }
      // Every existing back stack entry is popped first, e.g. two entries lead to two popBackStack
      // calls, so the new fragment starts on an empty stack.
      if (this.supportFragmentManager?.backStackEntryCount ?: 0 >= 1) {
        for (x in 0 until this.supportFragmentManager?.backStackEntryCount!!) {
          this.supportFragmentManager?.popBackStack()
        }
      }
      supportFragmentManager
        .beginTransaction()
        .setCustomAnimations(
          android.R.animator.fade_in,
          android.R.animator.fade_out,
          android.R.animator.fade_in,
          android.R.animator.fade_out
        )
        .setReorderingAllowed(true)
        .replace(R.id.notifications_fragment_container, fragment)
        .apply {
          // The replace joins the back stack only on request; otherwise Back does not return to
          // the previous fragment.
          if (addToBackStack) {
            this.addToBackStack(null)
          }
        }
        .commitAllowingStateLoss()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    presenter = ViewState()
    // The presenter was just assigned a new instance, so the SDK request is made on every
    // creation.
    presenter?.let {
      com.salesforce.marketingcloud.MarketingCloudSdk.requestSdk(SdkReadyCallback(ActionFunction(this)))
    }
    findViewById<AppCompatImageButton>(R.id.notification_toolbar_arrow).setOnClickListener(NotificationsBackClickListener(this))
    findViewById<CustomTextView>(R.id.notification_edit).setOnClickListener(UnreadToggleClickListener(this))
    findViewById<CustomTextView>(R.id.notification_delete).setOnClickListener(ClearInboxClickListener(this))
  }

  fun setEditLabel(resId: Int){
    // The label text goes through TranslationManager rather than being set straight from the
    // resource id.
    findViewById<Toolbar>(R.id.notification_toolbar).findViewById<CustomTextView>(R.id.notification_edit).setText(
      TranslationManager.instance.translateResId(resId)
    )
  }

  /**
   * Exactly one of edit and delete is visible: true shows delete and hides edit, false does the
   * reverse.
   */
  fun setDeleteMode(mode: Boolean){
    if(mode){
      findViewById<CustomTextView>(R.id.notification_edit).visibility = View.GONE
      findViewById<CustomTextView>(R.id.notification_delete).visibility = View.VISIBLE
    }else{
      findViewById<CustomTextView>(R.id.notification_edit).visibility = View.VISIBLE
      findViewById<CustomTextView>(R.id.notification_delete).visibility = View.GONE
    }
  }
}
