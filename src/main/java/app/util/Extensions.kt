@file:JvmName("Extensions")

package app.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.scan.LogUtils
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// Kotlin call shapes of the view, log and Rx helpers; the work is done by app.scan.LogUtils.

fun View.show() = LogUtils.show(this)

fun View.hide() = LogUtils.hide(this)

fun View.makeInvisible() = LogUtils.makeInvisible(this)

fun View.setVisible(isVisible: Boolean) = LogUtils.setVisible(this, isVisible)

fun View.isDisplayed(): Boolean = LogUtils.isVisible(this)

/** Fades the view in or out, then leaves it VISIBLE or GONE. */
fun View.setVisibleAnimated(visible: Boolean) {
    animate().cancel()
    if (visible) {
        if (!isDisplayed()) alpha = 0f
        show()
        animate().alpha(1f)
    } else if (isDisplayed()) {
        animate().alpha(0f).withEndAction { hide(); alpha = 1f }
    }
}

/** Drops the click listener. */
fun View.unbind() = setOnClickListener(null)

/** Gives the view the theme's touch ripple as its background. */
fun View.enableRipple() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}

fun TextView.hasText(): Boolean = !text.isNullOrEmpty()

fun Any.logDebug(msg: String) = LogUtils.logDebug(this, msg)

fun Any.logInfo(msg: String) = LogUtils.logInfo(this, msg)

fun Any.logWarning(msg: String) = LogUtils.logWarning(this, msg)

fun Any.logError(msg: String) = LogUtils.logError(this, msg)

fun <T> Observable<T>.observeOnMainThread(): Observable<T> = LogUtils.observeOnMainThread(this)

fun <T> T.asNullable(): T? = this

fun addDisposable(disposables: CompositeDisposable, disposable: Disposable) {
    disposables.add(disposable)
}

/** Runs [action] with the position of each tab the user selects. */
fun onTabSelected(tabLayout: TabLayout, action: (Int) -> Unit) {
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = action(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
}
