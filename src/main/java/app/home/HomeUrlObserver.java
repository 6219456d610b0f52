/*
 * LiveData observer that opens each non-empty URL string in the home activity's in-app web view,
 * with the app language appended as a lang parameter.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.cymeria.app.module.main.home.HomeActivity;

import app.bootstrap.prefs.AppPreferences;

public final class HomeUrlObserver implements Observer {
    public HomeUrlObserver(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void onChanged(final Object object) {
        final HomeActivity activity =this.activity;
        final String string =(String)object;
        // Null and empty strings are skipped, so clearing the value opens nothing.
        if(string != null){
            if(!string.isEmpty()){
                String str ="&lang=";
                AppPreferences appPreferences= AppPreferences.instance;
                String appLanguage = appPreferences.getAppLanguage();
                StringBuilder stringBuilder=new StringBuilder();
                // The suffix starts with &, which assumes the URL already carries a query string;
                // for example, "page?id=1" with language "en" becomes "page?id=1&lang=en".
                stringBuilder.append(string).append(str).append(appLanguage);
                String string2 =stringBuilder.toString();
                activity.openInAppWebView(string2, null);
            }
        }
    }
}
