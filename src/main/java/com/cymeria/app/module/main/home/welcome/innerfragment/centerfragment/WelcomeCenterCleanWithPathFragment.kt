package com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment

import android.widget.ProgressBar

/** The cleaning center with the run's progress (WelcomeCleaningFragment.setProgress). */
class WelcomeCenterCleanWithPathFragment : WelcomeCenterCleanFragment() {

    var progressView: ProgressBar? = null
}
