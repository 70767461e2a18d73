package I3

class b_2(
    @JvmField val mutex: MutexImpl,
    argument: c_2?,
    @JvmField val kind: Int
) : kotlin.jvm.internal.Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Kind 0 only calls unlock(null); any other kind first clears the mutex's owner.
        when (kind) {
            0 -> {
                mutex.unlock(null)
                return
            }
            else -> {
                MutexImpl.ownerUpdater.set(mutex, null)
                mutex.unlock(null)
                return
            }
        }

    }


}
