/*
 * Renders each CymeriaInbox entry as one inbox row. Read messages are drawn at half alpha with the
 * read background colour, and unread ones at full alpha. Title, text, type label and date come
 * from the message's customKeys map, and the date is shown as Today or Yesterday plus clock time,
 * or else as a full date. The checkbox shows only in selection mode and takes its state from the
 * entry's isChecked. Its listeners and the row's click listener are rebuilt on every bind because
 * rows are recycled.
 */
package app.notification.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.InboxManager
import app.bootstrap.TranslationManager
import app.ui.util.cleanDateSpacesFormatter
import app.ui.util.formatClockTime
import app.ui.util.formatFullDate
import app.ui.util.shortDateTimeFormat
import com.cymeria.app.R
import com.cymeria.app.data.model.CymeriaInbox
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomTextView
import java.text.ParseException
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date
import com.salesforce.marketingcloud.messages.inbox.InboxMessage

/**
 * Binds CymeriaInbox entries to item_notification rows. The list is kept by reference, so
 * callers must notify the adapter after changing it.
 */
class NotificationAdapter(
    private val context: Context,
    private val notifications: ArrayList<CymeriaInbox>,
    private val clickListener: OnNotificationClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pairs the inflated row with the adapter's click listener. onBindViewHolder casts every
     * holder to this type, so onCreateViewHolder must keep returning it.
     */
    class NotificationViewHolder(
        val view: View,
        val clickListener: OnNotificationClickListener
    ) : RecyclerView.ViewHolder(
        view
    ) {

    }

    /**
     * Callbacks supplied by the adapter's owner; onCreateViewHolder hands the same instance to
     * every holder it creates.
     */
    interface OnNotificationClickListener {
        fun onItemClick(notification: InboxMessage)
        fun onCheckedChange(currentPosition: Int, isChecked: Boolean, notification: InboxMessage)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Writes the row's views on each bind, with explicit empty values where data is absent, so a
     * reused row does not keep another notification's content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder creates nothing but
        // NotificationViewHolder; any other holder type would throw ClassCastException here.
        val productHolder = holder as NotificationViewHolder
        val notification = notifications[position]
        val inboxMessage = notification.inboxMessage
        // Both alpha and background are set in each branch; setting only one would leave the other
        // as the row's previous binding had it.
        if (inboxMessage.read()) {
            productHolder.itemView.findViewById<ConstraintLayout>(R.id.notification_row_root)
                .setAlpha(0.5f)
            productHolder.itemView.findViewById<ConstraintLayout>(R.id.notification_row_root)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        productHolder.itemView.context,
                        R.color.notification_read
                    )
                )
        } else {
            productHolder.itemView.findViewById<ConstraintLayout>(R.id.notification_row_root)
                .setAlpha(1f)
            productHolder.itemView.findViewById<ConstraintLayout>(R.id.notification_row_root)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        productHolder.itemView.context,
                        R.color.notification_unread
                    )
                )
        }
        // Checked only at bind time, so a change to InboxManager.isSelecting shows only after the
        // adapter is notified. GONE rather than INVISIBLE also frees the checkbox's space in the
        // layout.
        productHolder.itemView.findViewById<CustomCheckBox>(R.id.notification_row_checkbox).visibility =
            if (InboxManager.isSelecting) VISIBLE else GONE


        // Without this map, title, text and date are cleared and the type label is hidden, so the row
        // shows nothing stale.
        if (inboxMessage.customKeys() != null && inboxMessage.customKeys()
                ?.isNotEmpty() == true
        ) {
            // A missing or empty InboxTitle or InboxText writes an empty string, so recycled rows
            // never keep old text.
            val title = inboxMessage.customKeys()!!.get("InboxTitle")
            if (!title.isNullOrEmpty()) {
                productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_title)
                    .setText(title)
            } else {
                productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_title)
                    .setText("")
            }

            val text = inboxMessage.customKeys()!!.get("InboxText")
            if (!text.isNullOrEmpty()) {
                productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_message)
                    .setText(text)
            } else {
                productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_message)
                    .setText("")
            }

            // Matching ignores case because both the value and each label are lowercased, so
            // "ALERT" and "alert" both give the alert text and warning icon. Known types set text
            // plus a start drawable. "none" and unknown values hide the label with INVISIBLE,
            // which keeps its space.
            val type = inboxMessage.customKeys()!!.get("InboxType")
            if (!type.isNullOrEmpty()) {
                with(productHolder.itemView) {
                    // Made visible first, since a reused row may have been left INVISIBLE by an
                    // earlier "none" or unknown type.
                    findViewById<CustomTextView>(R.id.notification_row_type).setVisibility(VISIBLE)
                    when (type.lowercase()) {
                        "Error".lowercase() -> {
                            findViewById<CustomTextView>(R.id.notification_row_type).setText(
                                TranslationManager
                                    .translateRes(R.string.error)
                            )
                            findViewById<CustomTextView>(R.id.notification_row_type).setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                        }
                        "Alert".lowercase() -> {
                            findViewById<CustomTextView>(R.id.notification_row_type).setText(
                                TranslationManager
                                    .translateRes(R.string.alert)
                            )
                            findViewById<CustomTextView>(R.id.notification_row_type).setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.warning_notification,
                                0,
                                0,
                                0
                            )
                        }
                        "Promoted".lowercase() -> {
                            findViewById<CustomTextView>(R.id.notification_row_type).setText(
                                TranslationManager
                                    .translateRes(R.string.promoted)
                            )
                            findViewById<CustomTextView>(R.id.notification_row_type).setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_promotion,
                                0,
                                0,
                                0
                            )
                        }
                        "None".lowercase() -> {
                            findViewById<CustomTextView>(R.id.notification_row_type).setVisibility(
                                INVISIBLE
                            )
                        }
                        else -> {
                            findViewById<CustomTextView>(R.id.notification_row_type).setVisibility(
                                INVISIBLE
                            )
                        }
                    }
                }

            } else {
                productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_type)
                    .setText("")
            }

            val str = inboxMessage.customKeys()!!.get("InboxDate")
            if (!str.isNullOrEmpty()) {
                val date = str
                val receivedTextView =
                    productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_date)
                val dateFormat = cleanDateSpacesFormatter
                var receivedDate: Date
                try {
                    // If the InboxDate string fails to parse, the current time is used instead, so
                    // that row shows "Today" plus the current clock time.
                    receivedDate = shortDateTimeFormat.parse(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    receivedDate = Calendar.getInstance().time
                }
                // Copied into a Calendar so its YEAR and DAY_OF_YEAR can be compared with today's.
                val receivedCalendar = Calendar.getInstance().also {
                    it.timeInMillis = receivedDate.time
                }
                var currentDate = Calendar.getInstance();
                // The clone keeps currentDate on today. Adding -1 to DAY_OF_MONTH rolls over month
                // and year, so on day 1 of a year, yesterday becomes the last day of the previous
                // year and the YEAR check still matches.
                val yesterday = (currentDate.clone() as Calendar).also { it.add(DAY_OF_MONTH, -1) }
                val currentDateTextValue = when {
                    // YEAR and DAY_OF_YEAR must both match because day-of-year repeats every year:
                    // day 40 of last year is not today.
                    currentDate[YEAR] == receivedCalendar[YEAR] && currentDate[DAY_OF_YEAR] == receivedCalendar[DAY_OF_YEAR] -> {
                        "Today ${formatClockTime(receivedDate)}"
                    }
                    yesterday[YEAR] == receivedCalendar[YEAR] && yesterday[DAY_OF_YEAR] == receivedCalendar[DAY_OF_YEAR] -> {
                        "Yesterday ${formatClockTime(receivedDate)}"
                    }
                    currentDate[YEAR] == receivedCalendar[YEAR] -> {
                        formatFullDate(receivedDate)
                    }
                    else -> {
                        formatFullDate(receivedDate)
                    }
                }

                receivedTextView.setText(currentDateTextValue)
            } else {
                productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_date)
                    .setText("")
            }
        } else {
            productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_title).setText("")
            productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_message).setText("")
            productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_type).setVisibility(INVISIBLE)
            productHolder.itemView.findViewById<CustomTextView>(R.id.notification_row_date).setText("")
        }
        // Detached before setChecked so that restoring isChecked does not fire the listener left
        // by the row's previous binding. A new listener tied to this holder and entry is attached
        // afterwards.
        productHolder.itemView.findViewById<CustomCheckBox>(R.id.notification_row_checkbox)
            .setOnCheckedChangeListener(null)
        productHolder.itemView.findViewById<CustomCheckBox>(R.id.notification_row_checkbox)
            .setChecked(notification.isChecked)
        productHolder.itemView.findViewById<CustomCheckBox>(R.id.notification_row_checkbox)
            .setOnCheckedChangeListener(
                InboxCheckChangeListener(
                    productHolder,
                    notification
                )
            )
        // A new InboxItemClickListener for this holder and entry replaces the one from any earlier
        // bind.
        productHolder.itemView.findViewById<ConstraintLayout>(R.id.notification_row_root)
            .setOnClickListener(
                InboxItemClickListener(productHolder, notification)
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, yet parent is still
        // passed so item_notification's layout params apply.
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(itemView, clickListener)
    }
}
