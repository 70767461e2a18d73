/*
 * Runs the Entezar waiting screen under Robolectric against a local RideServer whose answers each
 * test sets per page. The tests advance the main looper with waitFor or idleFor. The trip starts
 * with eltaxi 1000, gust 1200, idsafar 7 and uniccod u1. The cases cover listing offers, opening
 * StartSafar when a price equals gust, cancelling by hand or by the two-minute auto-cancel work,
 * restarting, and missing extras.
 */
package com.example.eltaxi

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// WorkManager reads the wall clock: instrumented, it reads Robolectric's, which idleFor moves on.
@Config(instrumentedPackages = ["androidx.work"])
@RunWith(RobolectricTestRunner::class)
class EntezarTest {
    /**
     * Built per test, which starts the server on a fresh port and sets eltaxi.host before any
     * screen exists.
     */
    private val server = RideServer()
    private var controller: ActivityController<Entezar>? = null

    /**
     * Only melicod and price vary between offers; idsafar is 7, the trip the tests start.
     */
    private fun offer(melicod: String, price: String) = """{"melicod":"$melicod","fullname":"Driver $melicod",
        "namecar":"Peugeot","systemcar":"405","carcolor":"white","modelcar":"1398","picurl":"","price":"$price",
        "idsafar":"7","duration":"4 min","distance":"1.2 km"}"""

    private fun start(withExtras: Boolean = true): Entezar {
        val intent = Intent(RuntimeEnvironment.getApplication(), Entezar::class.java)
        if (withExtras) intent.putExtra("eltaxi", "1000").putExtra("gust", "1200").putExtra("idsafar", "7").putExtra("uniccod", "u1")
        controller = Robolectric.buildActivity(Entezar::class.java, intent).setup()
        return controller!!.get()
    }

    private fun logged(tag: String, start: String) = ShadowLog.getLogsForTag(tag).any { it.msg.startsWith(start) }

    /**
     * Counts adapter items, which can run ahead of the rows laid out; the first test therefore
     * waits for childCount separately before reading a row.
     */
    private fun rows(activity: Entezar) = activity.rec.adapter!!.itemCount

    @Before
    fun startTheDevice() {
        // Both run before every test because each test gets a fresh application with no network
        // and no WorkManager.
        connectNetwork()
        startWorkManager()
    }

    @After
    fun tearDown() {
        controller?.destroy()
        server.close()
    }

    @Test
    fun offersAreListedAndShortOrBrokenBodiesKeepTheList() {
        server.answers["selsafarsdriver.php"] = "[${offer("11", "900")},${offer("12", "950")}]"
        val activity = start()
        assertEquals("1000", activity.eltaxipricefinal.text.toString())
        waitFor { rows(activity) == 2 }
        assertEquals(View.GONE, activity.loading.visibility)
        waitFor { activity.rec.childCount == 2 }
        assertEquals("Driver 11", activity.rec.getChildAt(0).findViewById<TextView>(R.id.fullname).text.toString())

        // An empty array and a cut-off body each only log a message; the two rows already listed
        // stay.
        server.answers["selsafarsdriver.php"] = "[]"
        // Called directly to poll now rather than waiting for the screen's next poll.
        activity.sendRequest()
        waitFor { logged("Entezar", "هیچ راننده") }
        server.answers["selsafarsdriver.php"] = "[{\"melicod\":"
        activity.sendRequest()
        waitFor { logged("Entezar", "خطا در پردازش JSON") }
        assertEquals(2, rows(activity))
    }

    @Test
    fun aMatchingPriceOpensTheTripScreenAfterTwoSeconds() {
        // The second offer's 1200 equals the gust extra, so its driver, melicod 12, is expected as
        // iddriver.
        server.answers["selsafarsdriver.php"] = "[${offer("11", "900")},${offer("12", "1200")}]"
        val activity = start()
        waitFor { activity.pageOpened }
        // The flag is already set, but the launch waits two seconds of looper time, so nothing has
        // started yet.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StartSafar::class.java.name, started.component!!.className)
        assertEquals(listOf("7", "12", "u1"), listOf("idsafar", "iddriver", "uniccod").map { started.getStringExtra(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMatchingAnswerArrivingAfterLeavingOpensNothing() {
        server.answers["selsafarsdriver.php"] = "[${offer("12", "1200")}]"
        val activity = start()
        activity.sendRequest()
        // Waits in real time until the server sees a poll, then half a second more so its answer
        // can reach the app before the screen is destroyed.
        while (server.polls() == 0) Thread.sleep(20)
        Thread.sleep(500)
        controller!!.pause().stop().destroy()
        controller = null
        // Three seconds passes the two-second launch delay; a destroyed screen must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cancelAsksFirstAndClosesOnlyWhenTheServiceAnswersOne() {
        val activity = start()
        // Answer 0 must leave the screen open and answer 1 must finish it, each after its own
        // toast.
        for ((answer, toast) in listOf("0" to "خطا در لغو سفر", "1" to "سفر شما لغو شد")) {
            server.answers["cancelsafar.php"] = answer
            val cancels = server.requests.count { it.startsWith("cancelsafar.php") }
            activity.laghv.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            // Opening the dialog alone sends no cancel request; only the positive button does.
            assertEquals(cancels, server.requests.count { it.startsWith("cancelsafar.php") })
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == toast }
            assertEquals(answer == "1", activity.isFinishing)
        }
    }

    @Test
    fun afterTwoMinutesTheWorkerCancelsTheTripAndTheDialogShows() {
        server.answers["cancelsafar.php"] = "1"
        start()
        // Two minutes of looper time makes the auto-cancel work due. The worker then runs on its
        // own thread, so waitFor keeps idling until the dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The worker's form carries the trip's idsafar and uniccod from the screen's extras.
        assertTrue(server.requests.any { it.startsWith("cancelsafar.php") && "idsafar=7" in it && "uniccod=u1" in it })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("سفر لغو شد", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun anUnreachableServiceFailsTheWorkerAndShowsNoDialog() {
        val activity = start()
        // Closed before the work is due, so the worker's POST fails and takes the error path.
        server.close()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        val workManager = WorkManager.getInstance(activity)
        waitFor { workManager.getWorkInfosForUniqueWork("auto_cancel_7").get()[0].state == WorkInfo.State.FAILED }
        assertTrue(logged("AutoCancelWorker", "لغو خودکار به سرور نرسید"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun restartWithOneStartsOverAndAnyOtherAnswerCloses() {
        server.answers["selsafarsdriver.php"] = "[${offer("11", "900")}]"
        val activity = start()
        waitFor { rows(activity) == 1 }
        // Set first, so polls after the restart find no offers and the list stays empty.
        server.answers["selsafarsdriver.php"] = "[]"
        server.answers["restartsafar.php"] = "1"
        activity.restartTrip()
        waitFor { ShadowToast.getTextOfLatestToast() == "سفر مجدداً راه‌اندازی شد" }
        assertEquals(0, rows(activity))
        assertEquals(View.VISIBLE, activity.loading.visibility)
        val polls = server.polls()
        // A fresh poll must follow the restart within about eight seconds.
        waitFor(8) { server.polls() > polls }

        server.answers["restartsafar.php"] = "0"
        activity.restartTrip()
        waitFor { activity.isFinishing }
    }

    @Test
    fun withoutExtrasTheScreenCloses() {
        val activity = start(withExtras = false)
        assertTrue(activity.isFinishing)
        assertEquals("خطا در دریافت اطلاعات سفر", ShadowToast.getTextOfLatestToast())
    }
}
