/*
 * Signs in through SettingsRun, opens Home's Messages tab, and checks the list that the rule's
 * server supplies: its size, the first date header and the first message title.
 */
package app.home.presenter.callbacks.messages;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.SettingsRun;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    /**
     * As a JUnit rule the server is set up before each test method and torn down after it.
     */
    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Home's Messages tab lists the sample messages under their date headers, newest first. */
    @Test
    public void messagesTabListsMessagesUnderDateHeaders() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.tab(R.id.messages_tab_constant_id, MessagesFragment.class);
        RecyclerView list = home.findViewById(R.id.messages_recycler_view);
        // Waiting for position 1 to bind also means position 0, above it, is bound.
        SettingsRun.settle(() -> list.findViewHolderForAdapterPosition(1) != null);

        // The count of 7 covers both date headers and messages.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Today", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_message_date_separation_text)).getText().toString());
        assertEquals("Only for black friday 50% off", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.message_list_title)).getText().toString());
    }
}
