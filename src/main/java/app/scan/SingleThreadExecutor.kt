/*
 * Runs submitted commands one at a time, in the order submitted, on a single background thread.
 */
package app.scan

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class SingleThreadExecutor : Executor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        executor.execute(command)
    }
}
