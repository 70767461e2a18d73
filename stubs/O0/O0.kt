// Stand-ins for renamed WorkManager helpers: the listener and queued work that
// StorageTask.attachCompleter() shares a cancellation flag between.
package O0

import androidx.concurrent.futures.k_2
import java.util.concurrent.atomic.AtomicBoolean

/** Sets the flag when run, that is when cancellation is signalled. */
class p_2(private val flag: AtomicBoolean, kind: Int) : Runnable {
    override fun run() = flag.set(true)
}

/** Unless the flag is set, runs the block and completes the completer with its result or exception. */
class q_2(private val flag: AtomicBoolean, private val completer: k_2, private val block: () -> Any?) : Runnable {
    override fun run() {
        if (flag.get()) return
        try {
            completer.set(block())
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}
