/*
 * Inflates each file in the app's own layout folder, in sorted name order, into a throwaway parent
 * on a themed activity. It collects every failure with its innermost cause and fails once, with
 * the full list.
 */
package com.cymeria.app;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every screen, dialog and list item can only open if its layout inflates on the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() {
        // an activity, as layouts that hold fragments need one
        FragmentActivity context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Sets the app theme so that the attributes the layouts refer to resolve as they do in the
        // app.
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // The app's own layouts; R.layout also holds those of the libraries.
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        for (String file : files) {
            String name = file.substring(0, file.lastIndexOf('.'));
            // A name with no matching layout gives id 0, whose inflate throws, and it is recorded
            // like any other failure.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            count++;
            try {
                View view = inflater.inflate(id, new FrameLayout(context), true);
                if (view == null) {
                    failed.add(name + ": null");
                }
            } catch (RuntimeException | LinkageError e) {
                // Inflation errors arrive wrapped, so the loop walks down to the innermost cause
                // and records that as the reason.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // Guards against an empty or misread folder passing with nothing checked.
        assertTrue("no layouts", count > 0);
        assertTrue(failed.size() + " of " + count + " layouts don't inflate:\n" + String.join("\n", failed),
                failed.isEmpty());
    }
}
