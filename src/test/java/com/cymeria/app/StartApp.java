package com.cymeria.app;

import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cymeria.app.data.remote.server.RemoteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashSet;
import java.util.Set;

import stubs.server.CymeriaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way its users run it, with Robolectric as the host. The Application
 * comes from the manifest; the launcher activity is started, and each activity that the app starts
 * is followed. The server replacement runs on a free localhost port and the app's settings point at
 * it. Each screen's visible texts are printed as it shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CymeriaServer server = new CymeriaServer().start(0);
        System.setProperty("cymeria.probe.address", server.url().replaceAll("^http://|/$", ""));
        RemoteDataSource.setBaseUrl(server.url());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0);
            Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            for (int step = 0; next != null && step < 10; step++) {
                next = show(next);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity of the intent, lets it run, prints what it shows; returns what it starts next. */
    @SuppressWarnings("unchecked")
    private Intent show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== activity " + type.getSimpleName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Set<String> shown = new LinkedHashSet<>();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);  // the app's requests run on Rx's io threads
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            print(activity, shown);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
        }
        return null;
    }

    private void print(Activity activity, Set<String> shown) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (shown.add("fragment " + f.getClass().getName())) {
                    System.out.println("   fragment " + f.getClass().getSimpleName());
                }
            }
        }
        texts(activity.getWindow().getDecorView(), shown);
    }

    private void texts(View view, Set<String> shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && shown.add(text)) System.out.println("   \"" + text + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
