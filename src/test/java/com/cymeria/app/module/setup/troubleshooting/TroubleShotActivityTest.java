/*
 * Builds TroubleShotActivity from an intent that carries a TroubleShootingData, made of the
 * disconnected header and text resource ids, plus an isBle flag. TranslationManager gets the app
 * resources and an empty TranslationData, so the question and answer views must show the bundled
 * strings. The move-to-Bluetooth layout must be VISIBLE when isBle is true and INVISIBLE when it
 * is false.
 */
package com.cymeria.app.module.setup.troubleshooting;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.cymeria.app.R;
import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.data.remote.server.response.TranslationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.TranslationManager;

/**
 * Job 14: a troubleshooting screen, opened the way the Home connectivity popup opens it, shows its
 * question and answer, and the Bluetooth section only for a Bluetooth problem.
 */
@RunWith(RobolectricTestRunner.class)
public class TroubleShotActivityTest {

    @Test
    public void showsTheQuestionAndAnswerItIsOpenedWith() {
        Context context = RuntimeEnvironment.getApplication();
        // Translations as loaded at start-up: none of these keys, so the bundled strings show.
        TranslationManager.INSTANCE.setResources(context.getResources());
        // A new, empty TranslationData replaces whatever an earlier test left in the shared
        // TranslationManager.
        TranslationManager.INSTANCE.translationData = new TranslationData();

        TroubleShotActivity ble = open(context, true);
        assertEquals(context.getString(R.string.pws_disconnected_header), text(ble, R.id.troubleshooting_question));
        assertEquals(context.getString(R.string.pws_disconnected_text), text(ble, R.id.troubleshooting_answer));
        assertEquals(View.VISIBLE, ble.findViewById(R.id.move_to_ble_layout).getVisibility());

        TroubleShotActivity cloud = open(context, false);
        // INVISIBLE rather than GONE: the section is hidden but keeps its space.
        assertEquals(View.INVISIBLE, cloud.findViewById(R.id.move_to_ble_layout).getVisibility());
    }

    private static TroubleShotActivity open(Context context, boolean isBle) {
        Intent intent = new Intent(context, TroubleShotActivity.class)
                .putExtra("troubleShot", new TroubleShootingData(R.string.pws_disconnected_header, R.string.pws_disconnected_text))
                .putExtra("isBle", isBle);
        return Robolectric.buildActivity(TroubleShotActivity.class, intent).setup().get();
    }

    private static String text(TroubleShotActivity activity, int id) {
        // Casts the view to TextView and returns its text as a String, to compare with
        // getString().
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
