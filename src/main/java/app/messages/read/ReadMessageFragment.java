/*
 * Shows one message full screen. onViewCreated creates the controller, reads a serialized Message
 * from the fragment arguments, and copies its title, body and date into three text views.
 * getFragmentLayoutId gives the base class the layout to use. onDestroy needs the controller that
 * onViewCreated assigns, so the view must have been created before the fragment is destroyed.
 */
package app.messages.read;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.Message;

import java.util.Objects;

import app.home.BaseHomeFragment;

///                                                                         ///
///                       Read Message Fragment Class                       ///
///                                                                         ///
/// This view-controller handles the full screen message shown after a      ///
/// message was touched on the list inside the Inbox screen. It shows the   ///
/// full message content.                                                   ///
///                                                                         ///

public class ReadMessageFragment extends BaseHomeFragment {

    //  FIELDS
    public ReadMessageController controller;
    /**
     * Filled in onViewCreated from the argument key "message". The fragment must be given a Bundle
     * that holds a Serializable Message under that key; otherwise the lookup, the cast or the
     * setText calls fail.
     */
    public Message message;

    //  LIFECYCLE
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Throws NullPointerException if the fragment is destroyed before onViewCreated has
        // assigned the controller.
        Objects.requireNonNull(controller);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //  Controller
        controller = new ReadMessageController();

        // Get message
        message = (Message) getArguments().getSerializable("message");

        //  TextViews
        AppCompatTextView messageTitle = view.findViewById(R.id.read_message_title);
        AppCompatTextView messageContent = view.findViewById(R.id.read_message_message);
        AppCompatTextView messageDate = view.findViewById(R.id.read_message_date);

        //  Set content
        messageTitle.setText(message.getTitle());
        messageContent.setText(message.getMessage());
        messageDate.setText(message.getDate());
    }

    @Override
    public int getFragmentLayoutId() {
        // The layout must contain the read_message_title, read_message_message and
        // read_message_date views that onViewCreated looks up.
        return R.layout.fragment_read_message;
    }
}
