package com.cymeria.app.app

import android.app.Application
import android.content.Context
import app.assets.AssetLoadTask
import app.environment.MarketingNotificationFactory
import app.environment.SdkInitListener
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.threeten.bp.zone.ZoneRulesInitializer

/** The app's Application: a singleton that the rest of the code reaches through [instance]. */
open class CymeriaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The time-zone rules come from the threetenabp asset, read once per process by the app's loader.
        if (!zoneRulesSet) {
            ZoneRulesInitializer.setInitializer(AssetLoadTask(this, "org/threeten/bp/TZDB.dat"))
            zoneRulesSet = true
        }
        // What Firebase's and Facebook's init providers do on a phone before the app starts.
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        MarketingCloudSdk.init(this, MarketingNotificationFactory(this), SdkInitListener.instance)
    }

    companion object {
        @JvmStatic
        lateinit var instance: CymeriaApplication

        private var zoneRulesSet = false

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
