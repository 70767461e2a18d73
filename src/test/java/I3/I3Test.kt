/*
 * Checks two I3 helpers against the stub mutex and segment. b_2 of kind 0 is expected to release
 * an ownerless mutex but throw on one held by an owner, and kind 1 releases such a mutex. Both f_2
 * and g_2 must return a segment with id 1 linked back to the one passed in.
 */
package I3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class I3Test {

    @Test
    fun kindZeroReleasesAMutexWithoutAnOwnerOtherKindsClearTheOwnerFirst() {
        val free = MutexImpl()
        assertTrue(free.tryLock(null))
        b_2(free, null, 0).invoke(null)
        assertFalse(free.isLocked)

        val owned = MutexImpl()
        assertTrue(owned.tryLock("owner"))
        assertThrows(IllegalStateException::class.java) { b_2(owned, null, 0).invoke(null) }
        b_2(owned, null, 1).invoke(null)
        assertFalse(owned.isLocked)
    }

    @Test
    fun theFactoriesCreateASegmentLinkedToThePreviousOne() {
        val first = SemaphoreSegment(0, null, 0)
        for (segment in listOf(f_2.INSTANCE(1L, first), g_2.INSTANCE(1L, first))) {
            assertEquals(1L, segment.id)
            assertSame(first, segment.prev)
        }
    }
}
