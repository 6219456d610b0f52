/*
 * Messages groups a list of Message objects behind one getter and one setter, and also carries a
 * fixed JSON text whose top-level key, messages, matches the list field's name. The sample holds
 * an array of four objects with the same five string keys: title, date, message, read and promote.
 * Nothing in this class parses that text; some other code must turn it into Message objects and
 * pass them to setMessages. Until that happens, getMessages returns null, because the list field
 * has no initializer.
 */
package com.cymeria.app.data.model;

import java.util.List;

/**
 * Holds the list as a plain field, so a field-name-based JSON binder can fill it from an object
 * whose array key is messages, like the one in the constant below. The class adds no checks of its
 * own. An empty list, a null list, or duplicate entries are all stored and returned exactly as
 * given.
 */
public class Messages {
    /**
     * Null until setMessages is called. It keeps whatever reference was passed in, so the list is
     * shared with the caller.
     */
    private List<Message> messages;
    /**
     * In every entry, read and promote are quoted strings such as "false", not JSON booleans, so a
     * parser mapping them to boolean fields must convert from text. Only the first of the four
     * entries has promote set to "true", and all four have read set to "false". Each date is
     * written as two-digit day, two-digit month and four-digit year, separated by slashes. The
     * embedded newlines and indentation are JSON whitespace and do not affect parsing.
     */
    public static final String test = "{\"messages\": [\n" +
            "    {\n" +
            "      \"title\": \"Only for black friday 50% off\",\n" +
            "      \"date\": \"28/01/2018\",\n" +
            "      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n" +
            "      \"read\": \"false\",\n" +
            "      \"promote\": \"true\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"Thank you for registering\",\n" +
            "      \"date\": \"24/01/2018\",\n" +
            "      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n" +
            "      \"read\": \"false\",\n" +
            "      \"promote\": \"false\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"Password changed successfully\",\n" +
            "      \"date\": \"23/01/2018\",\n" +
            "      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n" +
            "      \"read\": \"false\",\n" +
            "      \"promote\": \"false\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"Welcome aboard!\",\n" +
            "      \"date\": \"09/12/2017\",\n" +
            "      \"message\": \"Lorem ipsum dolor sit amet, ad nam posse iisque deseruisse, at usu modo graeco voluptatum, errem iudicabit argumentum vim cu. Id agam convenire delicatissimi vis, libris altera timeam no est. Vidit summo nostrum sit ne, has et eleifend suavitate signiferumque, dicit consul torquatos nam at. Eum civibus repudiare ex, vide laoreet perpetua nec ea, sed facer etiam evertitur ea.Mandamus electram interesset eam et, iisque elaboraret his eu. Duo eu ornatus referrentur, tollit virtute oporteat nec ad, sed libris posidonium cu. At possit causae vocibus est, quo sensibus patrioque intellegat et, regione appetere in eos. Ut solet menandri mea. Mel consetetur inciderint ex. Eos ea erat salutatus, his te equidem concludaturque.In vis option accusam delicatissimi. Has eu quem dolorem mentitum, et posse ludus dissentiet nam, usu dolore verterem ex. Ius falli equidem volutpat te, eu reque elaboraret nec. Eius officiis ex mea, maiorum copiosae placerat in duo. Quas inciderint vis ea. Has expetendis definitionem ut. Sea ea brute choro utamur, duo dolores inciderint intellegebat ad.Est ipsum sententiae consectetuer ea, cu consul scriptorem sed. At posse regione admodum eam, intellegat liberavisse has an. Qui ei clita corpora adolescens, pro no porro iriure eleifend. Ad alienum tacimates splendide mea, maiorum denique consectetuer at eos. Ei habeo virtute vis, blandit mandamus adipiscing his at, quis labore utamur eu ius. In est clita convenire similique.Ut vis prompta voluptua. Mea consul option delicata ex, cum cu odio movet, mea prompta intellegam te. Cu vix purto argumentum. Mea et viderer delectus mediocritatem, duo aeque appareat te.\",\n" +
            "      \"read\": \"false\",\n" +
            "      \"promote\": \"false\"\n" +
            "    }\n" +
            "  ]}";

    /**
     * Returns the stored reference itself, not a copy, so callers that add or remove items change
     * the list this object holds. Returns null if nothing has been set yet.
     */
    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Stores the given reference directly, replacing any earlier list. Later changes the caller
     * makes to that list show through getMessages.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }


}
