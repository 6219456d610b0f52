/*
 * Shared executors: diskIO runs tasks one after another on one thread, networkIO uses a pool of
 * three threads, and mainThreadExecutor posts tasks to the main looper.
 */
package app.scan

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppExecutors {
    val diskIO: Executor =
        SingleThreadExecutor()
    val networkIO: Executor = Executors.newFixedThreadPool(3)
    val mainThreadExecutor: Executor = MainThreadExecutor()

    class MainThreadExecutor : Executor {
        private val handler =
            Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
