// Stand-ins for renamed coroutine library classes that b_2, f_2 and g_2 use: the mutex, the type
// of b_2's second argument, the owner of the segment factory and the semaphore segment.
package I3

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A mutex that may be held by an owner. */
class MutexImpl {
    @Volatile @JvmField var owner: Any? = null
    private val locked = AtomicBoolean()

    val isLocked get() = locked.get()

    fun tryLock(owner: Any?): Boolean {
        if (!locked.compareAndSet(false, true)) return false
        ownerUpdater.set(this, owner)
        return true
    }

    /** Unlocks; fails when it is not locked or another owner holds it. */
    fun unlock(owner: Any?) {
        val holder = ownerUpdater.get(this)
        // Here a null owner fails unless the holder is null; in kotlinx.coroutines, unlock(null)
        // releases the mutex whoever holds it.
        check(holder === owner) { "This mutex is locked by $holder, but $owner is expected" }
        check(locked.get()) { "This mutex is not locked" }
        ownerUpdater.set(this, null)
        locked.set(false)
    }

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<MutexImpl, Any?> = AtomicReferenceFieldUpdater.newUpdater(MutexImpl::class.java, Any::class.java, "owner")
    }
}

class c_2

class SemaphoreKt {
    companion object {
        @JvmField val a = SemaphoreKt()
    }
}

/** A semaphore segment with its [id], linked to the one before it. */
class SemaphoreSegment(@JvmField val id: Long, @JvmField val prev: SemaphoreSegment?, @JvmField val pointers: Int)
