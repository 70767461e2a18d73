/*
 * Tests StorageTask's modes on a SQLite database that the test fills directly under Robolectric.
 * The modes are loading events with their metadata, deleting events by id, adding dropped-event
 * counts, completing a future from an executor, and cancelling a task before a completion. The
 * kind number and the argument types passed to StorageTask pick the mode.
 */
package app.storage

import S1.d_2
import android.content.ContentValues
import androidx.concurrent.futures.k_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class StorageTaskTest {
    private val store = c2.j(RuntimeEnvironment.getApplication(), null, c2.j.Settings(3))
    private val db = store.a()

    /**
     * Returns the new row id from insert, which the tests then use as event_id and as the ids to
     * delete; priority is stored as its enum ordinal.
     */
    private fun event(backend: String, priority: d_2, payload: String) = db.insert("events", null, ContentValues().apply {
        put("backend_name", backend)
        put("priority", priority.ordinal)
        put("payload", payload)
    })

    private fun metadata(id: Long, name: String, value: String) = db.insert("event_metadata", null, ContentValues().apply {
        put("event_id", id)
        put("name", name)
        put("value", value)
    })

    /**
     * Returns every column of every row as strings, one list per row, so whole results compare as
     * nested lists.
     */
    private fun rows(sql: String) = db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); (0 until c.columnCount).map { c.getString(it) } } }

    @Test
    fun applyLoadsTheOwnPriorityFirstThenTopsUpAndAttachesMetadataInOrder() {
        val low = event("cct", d_2.VERY_LOW, "low")
        val default1 = event("cct", d_2.DEFAULT, "default1")
        event("cct", d_2.HIGHEST, "high1")
        event("other", d_2.HIGHEST, "elsewhere")
        event("cct", d_2.DEFAULT, "default2")
        event("cct", d_2.HIGHEST, "high2")
        metadata(default1, "a", "1")
        metadata(default1, "b", "2")
        metadata(low, "c", "3")
        // Expected for cct at HIGHEST: high1 and high2 in insertion order, then one more event,
        // default1. default1 is taken over the earlier VERY_LOW event and the later default2, and
        // the other backend's event never appears.
        val context = V1.j("cct", null, d_2.HIGHEST)

        @Suppress("UNCHECKED_CAST")
        val events = StorageTask(0, store, context).apply(db) as List<c2.b_2>
        assertEquals(listOf("high1", "high2", "default1"), events.map { it.c.payload })
        assertSame(context, events[0].b)
        assertEquals(d_2.DEFAULT, events[2].b.c)
        // default1 gets both of its pairs; low is not loaded, so its pair appears nowhere.
        assertEquals(mapOf("a" to "1", "b" to "2"), events[2].c.metadata)
        assertTrue(events[0].c.metadata.isEmpty())
    }

    @Test
    fun executeDeletesTheGivenIdsOrTalliesEachKeyAsAnInvalidPayload() {
        val owner = b2.j(store, store)
        val kept = event("cct", d_2.DEFAULT, "kept")
        val ids = listOf(event("cct", d_2.DEFAULT, "x"), event("cct", d_2.HIGHEST, "y"))
        StorageTask(2, owner, ids).execute()
        assertEquals(listOf(listOf(kept.toString())), rows("SELECT _id FROM events"))
        // No ids, no statement: a store that cannot open its database is never asked for it.
        val unopenable = c2.j(null, "events.db", c2.j.Settings(1))
        StorageTask(2, b2.j(unopenable, unopenable), emptyList<Long>()).execute()

        // Counts add up over runs: after two runs, cct holds 2 + 2 = 4 and fcm holds 5 + 5 = 10,
        // each in one row with reason 0.
        repeat(2) { StorageTask(3, owner, hashMapOf("cct" to 2, "fcm" to 5)).execute() }
        assertEquals(listOf(listOf("cct", "0", "4"), listOf("fcm", "0", "10")),
            rows("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY log_source"))
    }

    @Test
    fun attachCompleterRunsTheBlockOnTheExecutorIntoTheFutureUnlessCancelledFirst() {
        val queued = ArrayList<Runnable>()
        val executor = Executor { queued.add(it) }
        val completer = k_2()
        assertSame(Unit, StorageTask(executor) { "done" }.attachCompleter(completer))
        assertFalse(completer.future.isDone)
        queued.single().run()
        assertEquals("done", completer.future.get())

        var ran = false
        val cancelled = k_2()
        StorageTask(executor) { ran = true }.attachCompleter(cancelled)
        // Cancelled while still queued, so running the queued task afterwards must skip the block.
        cancelled.future.cancel(false)
        queued.last().run()
        assertFalse(ran)
    }

    @Test
    fun onCancelCancelsTheTaskBeforeRunningTheCompletion() {
        val work = FutureTask<Unit> {}
        var cancelledFirst = false
        // The completion samples isCancelled when it runs, so true shows the cancel came first.
        StorageTask(0, J0.t_2(work), Runnable { cancelledFirst = work.isCancelled }).onCancel()
        assertTrue(cancelledFirst)
    }
}
