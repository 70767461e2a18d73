package I3

import e3.m_2
import r3.l_2

class b_2(
    @JvmField val h: d_2,
    argument: c_2?,
    @JvmField val g: Int
) : kotlin.jvm.internal.k_2<m_2>(1), l_2<Throwable?, m_2> {
    override fun invoke(cause: Throwable?): m_2 {
        // Kind 0 only calls e(null); any other kind first clears field n on h.
        when (g) {
            0 -> {
                h.e(null)
                return m_2.a
            }
            else -> {
                d_2.n.set(h, null)
                h.e(null)
                return m_2.a
            }
        }

    }


}
