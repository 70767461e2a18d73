package I3

class b_2(
    @JvmField val h: d_2,
    argument: c_2?,
    @JvmField val g: Int
) : kotlin.jvm.internal.Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Kind 0 only calls e(null); any other kind first clears field n on h.
        when (g) {
            0 -> {
                h.e(null)
                return
            }
            else -> {
                d_2.n.set(h, null)
                h.e(null)
                return
            }
        }

    }


}
