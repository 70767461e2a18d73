// Stand-in for a renamed transport runtime interface: a unit of work run in a database transaction.
package d2

fun interface b_2 {
    fun execute(): Any?
}
