// Stand-in for a renamed library class: a task that can be cancelled.
package J0

import java.util.concurrent.Future

class t_2(private val work: Future<*>) {
    fun cancel() {
        work.cancel(true)
    }
}
