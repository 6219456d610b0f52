/*
 * Lists the user actions an analytics event can record, each a class that fixes one snake_case
 * name; as classes rather than objects, every use such as Action.Click() builds a new instance.
 */
package app.analytics.screen

sealed class Action(val name: String) {
    class Click : Action("click")

    class Approve : Action("approve")

    class Dismiss : Action("dismiss")

    /**
     * The class is Retry2, but the name it carries is retry.
     */
    class Retry2 : Action("retry")

    class Accept : Action("accept")

    class Scroll : Action("scroll")

    class Check : Action("check")

    class Uncheck : Action("uncheck")

    class Impression : Action("impression")

    class TimeTillSuccess : Action("time_till_success")

    class Confirm : Action("confirm")

    class Cancel : Action("cancel")

    class Touch : Action("touch")

    class ScrolledToBottom : Action("scrolled_to_bottom")

    class InAppPageOpensWithContactUs : Action("in_app_page_opens_with_contact_us")

    class Connect : Action("connect")

    class Toggle : Action("toggle")
}
