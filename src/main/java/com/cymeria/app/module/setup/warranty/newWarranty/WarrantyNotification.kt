/*
 * Shows a warranty-registration banner with three buttons and routes each click through the
 * listener, which must be a WarrantyNotificationListener giving access to the home activity and
 * its HomePresenterImpl. Every button first reports a tracking event ("close", "now" or "later")
 * to the presenter and then hides the banner through toggleWarrantyNotification(false). "Register
 * now" also opens FragmentHolderActivity on the receipt fragment. "Remind me later" also posts a
 * request to the server. The listener must be set before any click, because clicks made while it
 * is null do nothing.
 */
package com.cymeria.app.module.setup.warranty.newWarranty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymeria.app.R
import app.bootstrap.TranslationManager
import com.cymeria.app.data.remote.server.CymeriaSchedulers
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.request.RemindMeLaterJSONRequest
import com.cymeria.app.module.main.home.FragmentHolderActivity
import com.cymeria.app.module.main.home.HomePresenterImpl
import app.home.RemindLaterAction
import app.user.profile.UserRepository
import app.home.RemindLaterErrorConsumer
import app.home.WarrantyNotificationListener
import app.coupon.WarrantyReceiptFragment
import com.cymeria.app.widget.CustomTextView
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable

/**
 * Inflated from XML, which is why the constructor takes the AttributeSet; it handles its own
 * clicks as a View.OnClickListener.
 */
class WarrantyNotification(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), View.OnClickListener {


    @JvmField
    var timerDisposable: Disposable? = null

    /**
     * Inflates the layout into this view, then registers this view as the click handler for the
     * close, register and remind buttons.
     */
    init {
        View.inflate(context, R.layout.warranty_notification, this)
        findViewById<ImageView>(R.id.warranty_notification_close_btn).setOnClickListener(this)
        findViewById<CustomTextView>(R.id.warranty_notification_register_now).setOnClickListener(this)
        findViewById<CustomTextView>(R.id.warranty_notification_remind_me_later).setOnClickListener(this)

        val remindMeLater = findViewById<CustomTextView>(R.id.warranty_notification_remind_me_later)
        // The remind label is set from TranslationManager rather than from the layout text.
        remindMeLater.text = TranslationManager.translateRes(R.string.warranty_remind_me_later)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.warranty_notification_close_btn -> {
                // Each branch casts the listener; any other Listener implementation fails here
                // with a ClassCastException.
                listener?.let {
                    val warrantyListener = it as WarrantyNotificationListener
                    (warrantyListener.activity.presenter as HomePresenterImpl).trackWarrantyEvent("close")
                    warrantyListener.activity.toggleWarrantyNotification(false)
                }
            }
            R.id.warranty_notification_register_now -> {
                listener?.let {
                    val warrantyListener = it as WarrantyNotificationListener
                    (warrantyListener.activity.presenter as HomePresenterImpl).trackWarrantyEvent("now")
                    val bundle = Bundle()
                    // The bundle flag tells the receipt fragment it was opened from inside the
                    // app, and FragmentHolderActivity receives the fragment class plus that bundle
                    // as extras.
                    bundle.putBoolean("activate_warranty_from_inside_the_app", true)
                    val intent = Intent(warrantyListener.activity, FragmentHolderActivity::class.java)
                    intent.putExtra("EXTRA_FRAGMENT", WarrantyReceiptFragment::class.java)
                    intent.putExtra("EXTRA_FRAGMENT_BUNDLE", bundle)
                    warrantyListener.activity.startActivity(intent)
                    warrantyListener.activity.toggleWarrantyNotification(false)
                }
            }
            R.id.warranty_notification_remind_me_later -> {
                listener?.let {
                    val warrantyListener = it as WarrantyNotificationListener
                    (warrantyListener.activity.presenter as HomePresenterImpl).trackWarrantyEvent("later")
                    val presenter = warrantyListener.activity.presenter as HomePresenterImpl
                    // Tell the server to remind the user later about the warranty registration
                    val observable = RemoteDataSource.instance.cymeriaApi!!
                        .postRemindMeLater(RemindMeLaterJSONRequest(UserRepository.instance.user.email))
                        .compose(CymeriaSchedulers.applyCymeriaTransformer(15L, 1L))
                    // Wrapping in an ignore-elements Completable drops the response body, so
                    // RemindLaterAction runs only on completion and RemindLaterErrorConsumer only
                    // on error.
                    val disposable = ObservableIgnoreElementsCompletable(observable)
                        .subscribe(RemindLaterAction(presenter), RemindLaterErrorConsumer(presenter))
                    // The request is owned by the presenter's disposableBag, not this view.
                    // It keeps running after the notification is hidden on the next line.
                    presenter.disposableBag.add(disposable)
                    warrantyListener.activity.toggleWarrantyNotification(false)
                }
            }
        }
    }

    /**
     * Marker type with no members; the click handler relies on the runtime type of the value
     * stored in the listener.
     */
    interface Listener

    var listener: Listener? = null

    companion object {
        const val UNSET_VALUE = 0
    }
}
