/*
 * RxJava error consumer that shows the request error dialog on the presenter's view.
 */
package app.home.contactus.listeners;

import io.reactivex.functions.Consumer;

public final class ContactUsErrorConsumer implements Consumer {
    public final ContactUsPresenterImpl owner;

    @Override
    public final void accept(final Object obj) {
        ContactUsView view = this.owner.view;
        if (view != null) {
            view.showRequestErrorDialog();
        }
    }

    public ContactUsErrorConsumer(final ContactUsPresenterImpl owner) {
        this.owner = owner;
    }
}
