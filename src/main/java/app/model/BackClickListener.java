/*
 * Makes a click on the view it is attached to behave like pressing Back in the terms activity it
 * holds.
 */
package app.model;

import android.view.View;

import com.cymeria.app.module.terms.TermsActivity;

public final class BackClickListener implements View.OnClickListener {
    public final TermsActivity activity;

    public BackClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
