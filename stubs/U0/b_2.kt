// Stand-in for a renamed WorkManager class: a listener told of a constraint tracker's new state.
package U0

fun interface b_2 {
    fun a(state: Any?)
}
