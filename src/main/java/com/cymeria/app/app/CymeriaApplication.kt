package com.cymeria.app.app

import android.app.Application
import android.content.Context

/** The app's Application: a singleton that the rest of the code reaches through [instance]. */
class CymeriaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: CymeriaApplication

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
