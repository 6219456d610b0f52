/*
 * Polls condition on handler, reposting itself after delayMillis and decrementing the shared
 * counter; once counter is below one it runs timeoutAction, even if condition holds.
 */
package app.scan

import android.os.Handler
import kotlin.jvm.internal.Ref

class DelayedRunnable(
    private val condition: () -> Boolean,
    private val counter: Ref.IntRef,
    private val handler: Handler,
    private val delayMillis: Long,
    private val timeoutAction: Runnable
) : Runnable {
    override fun run() {
        if (condition() || counter.element < 1) {
            if (counter.element < 1) timeoutAction.run()
        } else {
            handler.postDelayed(this, delayMillis)
            --counter.element
        }
    }
}
