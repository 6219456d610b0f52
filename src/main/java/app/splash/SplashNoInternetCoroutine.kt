/*
 * After a half-second delay, the code dismisses the splash dialog if the network is up and shows
 * the retry screen if not. The dialog must be set by then.
 */
package app.splash

import app.scan.AppUtils
import com.cymeria.app.module.splash.SplashActivity
import kotlinx.coroutines.delay

suspend fun SplashActivity.SplashNoInternetCoroutine() {
    delay(500)
    if(AppUtils.isNetworkAvailable(this)){
        dialog!!.dismiss()
    } else {
        showRetryScreen()
    }
}
