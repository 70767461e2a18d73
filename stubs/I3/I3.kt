// Stand-ins for renamed coroutine library classes that b_2, f_2 and g_2 use: the mutex, the type
// of b_2's second argument, the owner of the segment factory and the semaphore segment.
package I3

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A mutex that may be held by an owner, kept in h. */
class d_2 {
    @Volatile @JvmField var h: Any? = null
    private val locked = AtomicBoolean()

    val isLocked get() = locked.get()

    fun tryLock(owner: Any?): Boolean {
        if (!locked.compareAndSet(false, true)) return false
        n.set(this, owner)
        return true
    }

    /** Unlocks; fails when it is not locked or another owner holds it. */
    fun e(owner: Any?) {
        val holder = n.get(this)
        check(holder === owner) { "This mutex is locked by $holder, but $owner is expected" }
        check(locked.get()) { "This mutex is not locked" }
        n.set(this, null)
        locked.set(false)
    }

    companion object {
        @JvmField
        val n: AtomicReferenceFieldUpdater<d_2, Any?> = AtomicReferenceFieldUpdater.newUpdater(d_2::class.java, Any::class.java, "h")
    }
}

class c_2

class i_2 {
    companion object {
        @JvmField val a = i_2()
    }
}

/** A semaphore segment with its [id], linked to the one before it. */
class j(@JvmField val id: Long, @JvmField val prev: j?, @JvmField val pointers: Int)
