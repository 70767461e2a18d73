// Stand-ins for renamed WorkManager classes: the processor, its listeners and the start-stop token.
package P0

/** Told that the work with this id finished, and whether it is to be rescheduled. */
fun interface b_2 {
    fun d(id: X0.j?, reschedule: Boolean)
}

/** The processor: its listeners [j], told under the lock [k]. */
class e_2 {
    @JvmField val k = Any()
    @JvmField val j = ArrayList<b_2>()
}

/** The token that started a piece of work. */
class k_2(@JvmField val a: X0.j)
