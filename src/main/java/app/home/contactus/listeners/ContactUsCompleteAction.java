/*
 * RxJava completion action that turns off the submit loading state on the presenter's view.
 */
package app.home.contactus.listeners;

import io.reactivex.functions.Action;

public final class ContactUsCompleteAction implements Action {
    public final ContactUsPresenterImpl owner;

    @Override
    public final void run() {
        // The view is read on each run and may be null, in which case the action does nothing.
        ContactUsView view = this.owner.view;
        if (view != null) {
            view.setSubmitLoading(false);
        }
    }

    public ContactUsCompleteAction(final ContactUsPresenterImpl owner) {
        this.owner = owner;
    }
}
