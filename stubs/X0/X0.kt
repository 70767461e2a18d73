// Stand-ins for renamed WorkManager classes: a piece of work's id and the launcher that stops work.
package X0

/** A piece of work's id. */
class j(@JvmField val a: String)

/** Stops the work started with a token, for a reason. */
fun interface c_2 {
    fun j(token: P0.k_2?, reason: Int)
}
