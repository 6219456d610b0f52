/*
 * Checks the notifications inbox against the Marketing Cloud SDK's inbox manager, which
 * getInstance() shares across tests. Before each test, every message already in it is deleted.
 * Messages are added through message(), and the activity is started with the intent the bell
 * builds. The main looper is idled so the list fills. One test walks through reading, edit mode,
 * opening a message's page and deleting it; the other checks the empty state.
 */
package com.cymeria.app.module.main.home.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.webview.dialog.NotificationWebFragment;
import app.webview.events.NotificationsListFragment;

/** The inbox that the Home bell opens: the SDK's messages, read, edit mode, a message's page and its delete. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsInboxTest {

    /**
     * Set in emptyInbox() before each test; tests add messages to it and read counts back from it.
     */
    private InboxMessageManager inbox;

    @Before
    public void emptyInbox() {
        inbox = MarketingCloudSdk.getInstance().getInboxMessageManager();
        // Clears whatever an earlier test left, so counts such as the two rows below start from
        // zero.
        for (InboxMessage message : inbox.getMessages()) inbox.deleteMessage(message);
    }

    /**
     * Builds a message from an id and a key map: InboxTitle and InboxText always, and InboxPageId
     * only when pageUrl is non-null. The test expects a message with InboxPageId to open a page
     * when tapped.
     */
    private static InboxMessage message(String id, String title, String pageUrl) {
        Map<String, String> keys = new HashMap<>();
        keys.put("InboxTitle", title);
        keys.put("InboxText", "text of " + title);
        if (pageUrl != null) keys.put("InboxPageId", pageUrl);
        return new InboxMessage(id, keys);
    }

    /** What the bell (NotificationsOpenClickListener) starts. */
    private NotificationsActivity openFromBell() {
        // EXTRA_FRAGMENT carries the fragment class as a Serializable; here it names the list
        // fragment.
        Intent bell = new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class)
                .putExtra("EXTRA_FRAGMENT", NotificationsListFragment.class);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, bell).setup().get();
        // Idling the main looper runs the work posted during setup before any assertion reads the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(NotificationsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.notifications_recycler);
        // An explicit measure and a layout in a fixed 1000 by 2000 box make the RecyclerView bind
        // rows, so findViewHolderForAdapterPosition returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void inboxListsReadsEditsOpensAPageAndDeletesIt() {
        inbox.addMessage(message("m1", "Filter tip", null));
        inbox.addMessage(message("m2", "New mode", "http://127.0.0.1/page/m2"));
        NotificationsActivity activity = openFromBell();

        RecyclerView list = activity.findViewById(R.id.notifications_recycler);
        // Two messages were added, so there are two rows: m1 at position 0 and m2 at position 1,
        // in the order added.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Filter tip", ((android.widget.TextView) row(activity, 0).findViewById(R.id.notification_row_title)).getText().toString());

        // Tapping a plain message marks it read in the SDK's inbox.
        row(activity, 0).findViewById(R.id.notification_row_root).performClick();
        // After m1 is tapped, only m2 remains unread, so the count is 1.
        assertEquals(1, inbox.getUnreadMessageCount());

        // Edit shows the rows' check boxes.
        activity.findViewById(R.id.notification_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.notification_row_checkbox).getVisibility());
        // A second tap turns edit mode off before the page is opened.
        activity.findViewById(R.id.notification_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A message with a page opens it; delete there removes the message and goes back.
        row(activity, 1).findViewById(R.id.notification_row_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list and the page share one container, so the fragment found there shows which
        // screen is current.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.notifications_fragment_container);
        assertTrue(shown instanceof NotificationWebFragment);
        WebView page = shown.requireView().findViewById(R.id.inbox_webView);
        // The web view must have loaded the InboxPageId value as its URL.
        assertEquals("http://127.0.0.1/page/m2", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.notification_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting from the page removes m2 only, leaving m1; the container is then back on the
        // list fragment.
        assertEquals(1, inbox.getMessages().size());
        assertEquals("m1", inbox.getMessages().get(0).id());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.notifications_fragment_container) instanceof NotificationsListFragment);
    }

    @Test
    public void emptyInboxShowsItsEmptyState() {
        NotificationsActivity activity = openFromBell();
        // With no messages, the empty-state view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_messages_screen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notifications_recycler).getVisibility());
    }
}
