/*
 * Drives TaskRunnable, whose int kind and argument types pick what run() does. Kind 7 starts an
 * intent from Entezar, and kinds 8, 9 and 11 toast on MapMapir, Map_ops and Test_mapir. Kind 10
 * zooms Map_ops's map, and kind 1 tells a processor's listeners. The tests also check that a
 * completion still runs when the work throws.
 */
package app.tasks

import android.content.Intent
import com.example.eltaxi.Entezar
import com.example.eltaxi.MapMapir
import com.example.eltaxi.Map_ops
import com.example.eltaxi.StartSafar
import com.example.eltaxi.Test_mapir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.BoundingBox
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {

    @Test
    fun theAppsKindsReachTheirScreens() {
        val waiting = Robolectric.buildActivity(Entezar::class.java).setup()
        TaskRunnable(7, waiting.get(), Intent(waiting.get(), StartSafar::class.java)).run()
        // Robolectric records the start instead of launching it, so only the target class is
        // compared.
        assertEquals(StartSafar::class.java.name, shadowOf(waiting.get()).nextStartedActivity.component!!.className)
        waiting.destroy()

        TaskRunnable(8, Robolectric.setupActivity(MapMapir::class.java), "result").run()
        assertEquals("result", ShadowToast.getTextOfLatestToast())
        TaskRunnable(11, Robolectric.setupActivity(Test_mapir::class.java), "test").run()
        assertEquals("test", ShadowToast.getTextOfLatestToast())
        val map = Robolectric.setupActivity(Map_ops::class.java)
        TaskRunnable(9, map, "response").run()
        assertEquals("response", ShadowToast.getTextOfLatestToast())

        // North 35.80, east 51.50, south 35.60, west 51.30: a 0.2-degree square centred on 35.70,
        // 51.40.
        val bounds = BoundingBox(35.80, 51.50, 35.60, 51.30)
        TaskRunnable(10, map, bounds).run()
        val shown = map.map.boundingBox
        // The zoom need not fit exactly. The shown box must share the centre within 0.05 degrees
        // and have a latitude span from 0.2 up to under 0.8.
        assertEquals(bounds.centerLatitude, shown.centerLatitude, 0.05)
        assertEquals(bounds.centerLongitude, shown.centerLongitude, 0.05)
        assertTrue("$shown", shown.latitudeSpan >= bounds.latitudeSpan && shown.latitudeSpan < 4 * bounds.latitudeSpan)
    }

    @Test
    fun theCompletionRunsEvenWhenTheWorkThrows() {
        val started = ArrayList<Runnable>()
        val serial = Y0.k_2 { started.add(it) }
        serial.execute { throw IllegalStateException("kind 5") }
        serial.execute {}
        serial.execute {}
        // Three tasks are queued, but only the first has been handed to the backing executor.
        assertEquals(1, started.size)
        // Kind 5, as the serial executor queues its tasks: its d() starts the next one.
        assertThrows(IllegalStateException::class.java) { started[0].run() }
        assertEquals(2, started.size)
        // The last branch: the completion is the target and the work the argument.
        assertThrows(IllegalStateException::class.java) { TaskRunnable(99, serial, Runnable { throw IllegalStateException() }).run() }
        // Although the work threw, serial still handed its next queued task on, taking the count
        // from 2 to 3.
        assertEquals(3, started.size)
    }

    @Test
    fun kindOneTellsEveryListenerUnderTheLock() {
        val processor = P0.e_2()
        val told = ArrayList<String>()
        // Each listener checks that it runs while holding processor.k and records its number, the
        // id and the reschedule flag.
        for (n in 1..2) {
            processor.j.add(P0.b_2 { id, reschedule ->
                assertTrue(Thread.holdsLock(processor.k))
                told.add("$n ${id!!.a} $reschedule")
            })
        }
        TaskRunnable(1, processor, X0.j("work-1")).run()
        assertEquals(listOf("1 work-1 false", "2 work-1 false"), told)
    }
}
