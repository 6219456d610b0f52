/*
 * Opens the read-more address in whatever app handles ACTION_VIEW, using the context given to the
 * constructor.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cymeria.app.R;

import app.bootstrap.TranslationManager;

/** Opens the read-more web-page in a browser. */
public final class OpenUrlClickListener implements View.OnClickListener {

    public final Context context;

    public OpenUrlClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {

        // The address is read through TranslationManager from a string resource at click time, so
        // it follows the current translation.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(TranslationManager.instance.translateResId(
                        R.string.read_more_q8_not_smart_url)));
        context.startActivity(intent);
    }
}
