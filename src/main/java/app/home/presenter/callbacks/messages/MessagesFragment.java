/*
 * A home fragment that lists messages in a vertical RecyclerView. onCreate parses the message data
 * once with Jackson from an embedded JSON literal of four entries, each with title, date, message,
 * read and promote fields, into a Messages object. onViewCreated then creates a MessageListHolder
 * that points back at the fragment, sets up the recycler view, and gives its adapter the parsed
 * list with a listener that ignores taps. onDestroy clears that back-reference. The order matters:
 * messages must be filled by onCreate and controller assigned by onViewCreated before onDestroy
 * runs.
 */
package app.home.presenter.callbacks.messages;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.cymeria.app.R;
import com.cymeria.app.data.model.Messages;
import com.cymeria.app.module.main.home.HomeActivity;

import java.io.IOException;

import app.home.BaseHomeFragment;

/**
 * MessagesListener declares no methods, so implementing it adds no callbacks.
 */
public class MessagesFragment extends BaseHomeFragment implements MessagesListener {

    /**
     * Set in onViewCreated from the view passed in; null before that.
     */
    public RecyclerView recyclerView;
    /**
     * Shared between onCreate, which fills it, and onViewCreated, which hands its list to the
     * adapter.
     */
    public Messages messages;
    /**
     * Created on each view creation; its viewHolder field refers to this fragment until onDestroy.
     */
    public MessageListHolder controller;

    /**
     * Base-class hook for the layout resource; this layout must contain the messages_recycler_view
     * id looked up in onViewCreated.
     */
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_messages;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class's creation steps run first, then the data is parsed.
        super.onCreate(savedInstanceState);
        // A fresh ObjectMapper per creation. Parsing runs synchronously, so the whole literal is
        // read before onCreate returns.
        ObjectMapper mapper = new ObjectMapper();
        try {
            // readValue binds the root object's messages array to Messages. Every field in the
            // literal is a quoted string, including read and promote.
            messages = mapper.readValue("{\"messages\": [\n    {\n      \"title\": \"Only for black friday 50% off\",\n      \"date\": \"28/01/2018\",\n      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n      \"read\": \"false\",\n      \"promote\": \"true\"\n    },\n    {\n      \"title\": \"Thank you for registering\",\n      \"date\": \"24/01/2018\",\n      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n      \"read\": \"false\",\n      \"promote\": \"false\"\n    },\n    {\n      \"title\": \"Password changed successfully\",\n      \"date\": \"23/01/2018\",\n      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n      \"read\": \"false\",\n      \"promote\": \"false\"\n    },\n    {\n      \"title\": \"Welcome aboard!\",\n      \"date\": \"09/12/2017\",\n      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n      \"read\": \"false\",\n      \"promote\": \"false\"\n    }\n  ]}", Messages.class);
        } catch (IOException e) {
            // Jackson's parse and mapping errors are IOExceptions, so they land here. Only the
            // stack trace is printed, creation continues, and messages keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the holder's reference to this fragment before the base teardown. This depends on
        // onViewCreated having assigned controller.
        controller.viewHolder = null;
        super.onDestroy();
    }

    /**
     * Runs once the fragment's view exists. It casts the host to HomeActivity, so the fragment
     * must be attached to that activity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).showArrowToolbar(false);

        // A new holder is made each time the view is created.
        controller = new MessageListHolder();
        // Links the holder back to this fragment; onDestroy resets the link to null so the holder
        // stops referring to a destroyed fragment.
        controller.viewHolder = this;

        // Found in the view passed in, so the layout must contain messages_recycler_view.
        recyclerView = view.findViewById(R.id.messages_recycler_view);

        // VERTICAL orientation with reverseLayout false: rows run top to bottom, with the first
        // message at the top.
        LinearLayoutManager horizontalLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Without a layout manager the RecyclerView measures and places no rows.
        recyclerView.setLayoutManager(horizontalLinearLayoutManager);

        // The adapter gets the list from the parsed Messages and an anonymous MessageItemListener
        // that overrides nothing, so the interface's empty default handles every row tap.
        recyclerView.setAdapter(new MessageListAdapter(messages.getMessages(), new MessageItemListener() {
        }));
    }
}
