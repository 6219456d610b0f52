/*
 * Empty class with no state or behaviour; the read message fragment creates one per view.
 */
package app.messages.read;

public class ReadMessageController {
}
