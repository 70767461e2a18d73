// Stand-in for a renamed WorkManager class: a serial executor that runs one task at a time on
// another executor. Each task runs through TaskRunnable(5, task, this), which calls d() after it.
package Y0

import app.tasks.TaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

class k_2(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(TaskRunnable(5, command, this))
        if (active == null) d()
    }

    /** Runs the next task, if any. */
    @Synchronized
    fun d() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
