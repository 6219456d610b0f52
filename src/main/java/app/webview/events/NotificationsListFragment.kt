/*
 * Shows the inbox messages held in InboxManager and lets the user open a message, check messages
 * one by one or all at once, and delete the checked ones after confirming. The fragment is the
 * NotificationsView for a NotificationsPresenter it creates in onViewCreated. The presenter holds
 * the select-all flag, the subscriptions and the InboxManager reference. Selection state lives in
 * InboxManager: each message's isChecked flag, selectedCount, and countSubject, which every
 * selection handler pushes new counts into. The subscriptions to selectionSubject and countSubject
 * are made in onViewCreated and cleared in onDestroyView, so the subjects only reach this view
 * while it exists.
 */
package app.webview.events

import android.os.Bundle
import android.view.View
import android.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.bootstrap.InboxManager
import app.notification.adapter.NotificationAdapter
import app.scan.PermissionCallback
import app.ui.dialog2.AppDialogs
import app.ui.welcome.WelcomeFragment
import app.webview.dialog.NotificationWebFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.CymeriaInbox
import com.cymeria.app.module.main.home.notifications.NotificationsActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

class NotificationsListFragment : BaseFragment(), NotificationsView, View.OnClickListener {

    /**
     * Null until onViewCreated; every handler goes through presenter?. so input before then does
     * nothing.
     */
    private var presenter: NotificationsPresenter? = null
    private var adapter: NotificationAdapter? = null
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_notifications_list
    }

    /**
     * Uses view?. so the call is a no-op once the view is gone; a count of 0 shows "Delete", a
     * count of 3 shows "Delete (3)".
     */
    override fun updateDeleteButton(deleteCount: Int) {
        val checkCount = view?.findViewById<CustomTextView>(R.id.notification_bottom_bar_delete)
        checkCount?.text = if (deleteCount == 0) "Delete" else "Delete ($deleteCount)"
    }

    /**
     * Also dims the host activity's edit button to 0.3 alpha and makes it unclickable, which
     * requires the host to be a NotificationsActivity or the cast throws.
     */
    override fun showNoMessages() {
        requireView().findViewById<RecyclerView>(R.id.notifications_recycler).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.no_messages_screen).visibility = View.VISIBLE
        (requireActivity() as NotificationsActivity).findViewById<CustomTextView>(R.id.notification_edit).isClickable = false
        (requireActivity() as NotificationsActivity).findViewById<CustomTextView>(R.id.notification_edit).alpha = 0.3f
    }

    /**
     * The adapter reads the isChecked flags straight from the shared message list, so a full
     * redraw is enough after they change.
     */
    override fun refreshList() {
        adapter?.notifyDataSetChanged()
    }


    /**
     * Maps each select-all state to one checkbox drawable: active for ALL, unactive for NONE, half
     * for PARTLY.
     */
    override fun updateSelectAllIcon(state: NotificationsPresenter.CheckAllState) {
        val selectAll = requireView().findViewById<CustomTextView>(R.id.notification_bottom_bar_select_all_cb)
        when (state) {
            NotificationsPresenter.CheckAllState.ALL -> selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_active, 0, 0, 0)
            NotificationsPresenter.CheckAllState.NONE -> selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_unactive, 0, 0, 0)
            NotificationsPresenter.CheckAllState.PARTLY -> selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_half, 0, 0, 0)
        }
    }

    /**
     * onViewCreated passes InboxManager.inboxMessages here, so the adapter works on the same list
     * that the check, select-all and delete handlers change in place.
     */
    override fun showNotifications(list: ArrayList<CymeriaInbox>) {
        val listener: NotificationAdapter.OnNotificationClickListener = object : NotificationAdapter.OnNotificationClickListener {
            override fun onItemClick(model: com.salesforce.marketingcloud.messages.inbox.InboxMessage) {
                presenter?.let {
                    // Every click records the message as current and marks it read through the
                    // listener, if one is set, before any routing.
                    InboxManager.currentInbox = model
                    InboxManager.listener?.setMessageRead(model)
                    val data = model.customKeys()
                    // An inbox page opens the message screen, otherwise a deep link is followed
                    if (!data.isNullOrEmpty()) {
                        // A non-empty InboxPageId opens the message screen and returns; failing
                        // that, a non-empty deepLink is followed; with no custom keys nothing else
                        // happens.
                        val inboxPageId = data["InboxPageId"]
                        if (!inboxPageId.isNullOrEmpty()) {
                            it.view?.openNotification(model)
                            return
                        } else {
                            val deeplink = data["deepLink"]
                            if (!deeplink.isNullOrEmpty()) {
                                // The resolved screen is handed to the repository's navigateTo,
                                // then goBack closes this screen through the activity's back
                                // handling.
                                InboxManager.navigateFromPath(deeplink) { screen ->
                                    it.repository.navigateTo(screen)
                                }
                                it.view?.goBack()
                            }
                        }
                    }
                }
            }

            override fun onCheckedChange(position: Int, checked: Boolean, model: com.salesforce.marketingcloud.messages.inbox.InboxMessage) {
                presenter?.apply {
                    repository.apply {
                        // Position indexes InboxManager.inboxMessages directly, so it must follow
                        // the adapter's order, which holds because the adapter was built on that
                        // list.
                        InboxManager.inboxMessages[position].isChecked = checked
                        // Recounts all checked flags instead of adding or subtracting one; for
                        // example, 2 of 5 checked gives 2, and countSubject is told only when the
                        // count differs from selectedCount.
                        var currentCount = 0
                        for (inMessages in InboxManager.inboxMessages) {
                            if (inMessages.isChecked) {
                                currentCount++
                            }
                        }
                        if (InboxManager.selectedCount != currentCount) {
                            InboxManager.selectedCount = currentCount
                            InboxManager.countSubject.onNext(currentCount)
                        }
                        // Asks the repository for the current select-all state and passes it to
                        // the view's icon update.
                        repository.observeSelection {
                            view?.updateSelectAllIcon(it)
                        }
                    }
                }
            }
        }
        adapter = NotificationAdapter(requireContext(), list, listener)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.notifications_recycler)
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Queues WelcomeFragment as the destination before the back press closes this screen.
            R.id.inbox_back_to_home -> {
                presenter?.repository?.navigateTo(WelcomeFragment::class.java)
                activity?.onBackPressed()
            }
            R.id.notification_bottom_bar_select_all_cb -> {
                presenter?.apply {
                    // Flips the presenter's flag and sets every message to it; with 4 messages,
                    // off→on checks all 4 and emits 4, the next tap unchecks all and emits 0.
                    allSelected = allSelected.not()
                    InboxManager.inboxMessages.forEach {
                        it.isChecked = allSelected
                    }
                    val currentCount = if (allSelected) InboxManager.inboxMessages.size else 0
                    if (InboxManager.selectedCount != currentCount) {
                        InboxManager.selectedCount = currentCount
                        InboxManager.countSubject.onNext(currentCount)
                    }
                    view?.updateSelectAllIcon(if (allSelected) NotificationsPresenter.CheckAllState.ALL else NotificationsPresenter.CheckAllState.NONE)
                    view?.refreshList()
                }
            }
            R.id.notification_bottom_bar_delete -> {
                // Deletion runs only in onAccepted; rejecting the dialog changes nothing.
                AppDialogs.showTwoButtonDialogWithIcon(context, null, R.string.notification_delete_title, R.string.notification_delete_message, R.string.delete, R.string.cancel, false, object : PermissionCallback {
                    override fun onAccepted() {
                        presenter?.apply {
                            repository.apply {
                                // Checked messages are gathered first and removed after the loop,
                                // because removing from the list while the for loop iterates it
                                // would throw ConcurrentModificationException.
                                val removeList = arrayListOf<CymeriaInbox>()
                                for (message in InboxManager.inboxMessages) {
                                    if (message.isChecked) {
                                        // Each checked message is also deleted through the
                                        // listener when one is set; without it the message is only
                                        // removed from the local list.
                                        InboxManager.listener?.deleteMessage(message.inboxMessage)
                                        removeList.add(message)
                                    }
                                }
                                InboxManager.inboxMessages.removeAll(removeList)
                                // Nothing is checked after deletion, so the count is reset to 0
                                // and broadcast.
                                InboxManager.selectedCount = 0
                                InboxManager.countSubject.onNext(0)
                                repository.observeSelection {
                                    view?.updateSelectAllIcon(it)
                                }
                                // An emptied list switches to the no-messages screen; otherwise
                                // the remaining rows are redrawn.
                                if (InboxManager.inboxMessages.isEmpty()) {
                                    view?.showNoMessages()
                                } else {
                                    view?.refreshList()
                                }
                            }
                        }
                    }

                    override fun onRejected() {}
                }, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.notifications_recycler).layoutManager = layoutManager
        // The presenter and its view must be set before the subscriptions below, because the
        // consumers are given this presenter.
        presenter = NotificationsPresenter()
        presenter?.view = this
        // Always starts outside selection mode and broadcasts false so subscribers begin in the
        // same state.
        InboxManager.isSelecting = false
        InboxManager.selectionSubject.onNext(false)
        // Both subscriptions are delivered on the main thread because their consumers touch views,
        // and they are stored in the presenter so onDestroyView can clear them.
        val editableSubscribe = InboxManager.selectionSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditableStateConsumer(presenter!!), ErrorLogHandler(presenter!!))
        presenter!!.editDisposables.plusAssign(editableSubscribe)
        val progressSubscribe: Disposable = InboxManager.countSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressConsumer(presenter!!), ErrorLogger.instance)
        presenter!!.checkDisposables.plusAssign(progressSubscribe)
        // Chooses between the list and the empty screen based on the shared list at creation time.
        if (InboxManager.inboxMessages.isNotEmpty()) {
            presenter?.view?.showNotifications(InboxManager.inboxMessages)
        } else {
            presenter?.view?.showNoMessages()
        }
        requireView().findViewById<CustomButton>(R.id.inbox_back_to_home).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.notification_bottom_bar_select_all_cb).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.notification_bottom_bar_delete).setOnClickListener(this)
    }

    /**
     * Redraws the rows so the adapter can reflect the mode. The bottom bar is animated to a
     * translationY of minus its height when entering and plus its height when leaving; for a 120
     * px bar that is -120 or 120.
     */
    override fun setEditMode(editMode: Boolean) {
        adapter?.notifyDataSetChanged()
        val bottomBar = requireView().findViewById<ConstraintLayout>(R.id.inbox_bottom_bar_container)
        if (editMode) {
            bottomBar.animate().translationY(-bottomBar.height.toFloat()).start()
        } else {
            bottomBar.animate().translationY(bottomBar.height.toFloat()).start()
        }
        // The toolbar's edit button shows Cancel with a cancel icon while editing and Edit with an
        // edit icon otherwise.
        val activity = requireActivity() as NotificationsActivity
        if (editMode) {
            activity.setEditLabel(R.string.cancel)
            activity.findViewById<Toolbar>(R.id.notification_toolbar).findViewById<CustomTextView>(R.id.notification_edit).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_edit, 0, 0, 0)
        } else {
            activity.setEditLabel(R.string.messages_edit)
            activity.findViewById<Toolbar>(R.id.notification_toolbar).findViewById<CustomTextView>(R.id.notification_edit).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0)
        }
    }

    /**
     * Uses the host activity's back handling, which requires the host to be a
     * NotificationsActivity.
     */
    override fun goBack() {
        (requireActivity() as NotificationsActivity).onBackPressed()
    }

    override fun onDestroyView() {
        // Clearing the subscriptions before super stops the subjects from calling into a view that
        // is being destroyed.
        presenter?.editDisposables?.clear()
        presenter?.checkDisposables?.clear()
        super.onDestroyView()
    }

    override fun openNotification(notificationModel: com.salesforce.marketingcloud.messages.inbox.InboxMessage) {
        // Missing custom keys, or a null key map, leave both values as empty strings.
        var context = ""
        var type = ""
        notificationModel.customKeys()?.apply {
            context = this.get("InboxPageId") ?: ""
            type = this.get("InboxDate") ?: ""
        }
        val args = Bundle()
        // InboxPageId travels under "inboxMessage" and InboxDate under "inboxDate" to
        // NotificationWebFragment.
        args.putString("inboxMessage", context)
        args.putString("inboxDate", type)
        (requireActivity() as NotificationsActivity).showFragment(NotificationWebFragment::class.java, args, true)
        // The rows are redrawn after the message screen is shown.
        adapter?.notifyDataSetChanged()
    }
}
