// Stand-in for the renamed unit type; a is its only value.
package e3

object m_2 {
    @JvmField val a: m_2 = this
}
