// Stand-ins for renamed Kotlin function types.
package r3

typealias a_2 = () -> Any?

typealias l_2<P, R> = (P) -> R

fun interface p_2<P1, P2, R> {
    fun d(p1: P1, p2: P2): R
}
