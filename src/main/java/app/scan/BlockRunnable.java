/*
 * Wraps a Kotlin no-argument function as a Runnable; run invokes it and discards its result.
 */
package app.scan;

import kotlin.jvm.functions.Function0;

public final class BlockRunnable implements Runnable {

    public final Function0 block;

    public BlockRunnable(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        Function0 action = this.block;
        action.invoke();
    }
}
