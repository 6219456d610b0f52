/*
 * RxJava success consumer that shows the request dialog on the presenter's view.
 */
package app.home.contactus.listeners;

import io.reactivex.functions.Consumer;

public final class ContactUsSuccessConsumer implements Consumer {
    public final ContactUsPresenterImpl owner;

    @Override
    public final void accept(final Object obj) {
        ContactUsView view = this.owner.view;
        if (view != null) {
            view.showRequestDialog();
        }
    }

    public ContactUsSuccessConsumer(final ContactUsPresenterImpl owner) {
        this.owner = owner;
    }
}
