// Stand-in for a renamed library interface: told that an operation was cancelled.
package O

fun interface e_2 {
    fun onCancel()
}
