/*
 * Opens the contact-us screen from the FAQ. Context and startActivity both come from the
 * FAQFragment held as the presenter's view, so this works only while that view is set.
 */
package ui.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

public final class ContactUsClickListener implements View.OnClickListener {

    public final FAQFragment faqFragment;

    public ContactUsClickListener(FAQFragment faqFragment) {
        this.faqFragment = faqFragment;
    }

    @Override
    public final void onClick(View view) {
        FAQPresenter faqPresenter = this.faqFragment.presenter;
        // The presenter's view is cast back to FAQFragment, and after onDestroy clears it this
        // line would fail.
        Context context = ((FAQFragment) faqPresenter.view).getContext();
        Intent intent = new Intent(context, ContactUsActivity.class);
        Bundle extras = new Bundle();
        // The extra carries the translated FAQ label under the key the contact-us screen reads to
        // know which screen opened it.
        extras.putString("SCREEN_OPEN_CONTACT_US", context.getString(R.string.faq));
        intent.putExtras(extras);
        ((FAQFragment) faqPresenter.view).startActivity(intent);
    }
}
