package app.environment;

import android.content.Context;
import android.util.Log;

import com.cymeria.app.app.CymeriaApplication;

import l.k.a.f;
import l.k.a.p_2;

public final class SdkInitListener implements f.a {

    public static final SdkInitListener instance = new SdkInitListener();

    @Override
    public void a(l.k.a.a pendingResult) {
        Context context = CymeriaApplication.instance;

        // status ordinal: 0 success, 1 retry, 2 error
        switch (pendingResult.j().ordinal()) {
            case 0:
                Log.v("MyApp", "Marketing Cloud init was successful");
                break;
            case 1:
                if (pendingResult.d()) {
                    l.f.a.e.e.c.d_4.e(pendingResult.g());
                } else {
                    pendingResult.e();
                }
                break;
            case 2:
                // %s prints pendingResult through its toString.
                Log.e("MyApp", String.format(
                        "Marketing Cloud failed to initialize.  Status: %s",
                        pendingResult), pendingResult.l());
                break;
        }


        // The lines below run after every status, including errors and unlisted ordinals.
        String tag = f.n;
        p_2.e = 3;
        p_2.f = new l.k.a.b.a();
    }

}
