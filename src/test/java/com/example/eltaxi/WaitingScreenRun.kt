/*
 * Runs the Entezar screen for a real trip and reports it as text. It prepares the network and
 * WorkManager as the tests do and builds the screen from system properties. Every 100 ms it
 * advances the looper and compares a snapshot of the prices, loading state and rows with the last
 * one. It prints changed snapshots, new toasts, newly shown dialogs and started activities with
 * their extras, and stops once the screen finishes.
 */
package com.example.eltaxi

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The waiting screen's start, not a test (the build leaves it out of `mvn test`): opens Entezar
 * under Robolectric for the trip given with -Didsafar -Duniccod -Deltaxi -Dgust, against the ride
 * service at -Deltaxi.host, for -Dseconds, and prints what the screen shows as it changes.
 */
@RunWith(RobolectricTestRunner::class)
class WaitingScreenRun {
    @Test
    fun run() {
        connectNetwork()
        startWorkManager()
        val intent = Intent(RuntimeEnvironment.getApplication(), Entezar::class.java)
        // An unset property puts a null extra under its key.
        for (extra in listOf("eltaxi", "gust", "idsafar", "uniccod")) intent.putExtra(extra, System.getProperty(extra))
        val activity = Robolectric.buildActivity(Entezar::class.java, intent).setup().get()
        var screen = ""
        var toasts = 0
        var dialog: android.app.Dialog? = null
        // Ten rounds of 100 ms per second: the default 30 seconds gives 300 rounds.
        repeat(System.getProperty("seconds", "30").toInt() * 10) {
            // Robolectric's clock follows the real one, so the screen's delays take their real time.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Rows are the laid-out children, so an offer the list has not laid out is not
            // printed.
            val now = "prices: ${activity.eltaxipricefinal.text} / ${activity.gustpricefinal.text}" +
                "\nloading: ${if (activity.loading.isShown) "shown" else "hidden"}" +
                (0 until activity.rec.childCount).joinToString("") { i ->
                    val row = activity.rec.getChildAt(i)
                    "\nrow: " + listOf(R.id.fullname, R.id.nametaxy, R.id.price, R.id.duration, R.id.distance)
                        .joinToString(" | ") { row.findViewById<TextView>(it).text }
                }
            if (now != screen) println("--- screen\n$now").also { screen = now }
            // Counting toasts, not comparing texts, catches the same text shown twice.
            if (ShadowToast.shownToastCount() > toasts) println("toast: ${ShadowToast.getTextOfLatestToast()}")
            toasts = ShadowToast.shownToastCount()
            // Compared by identity, so each dialog is printed once, when first seen showing.
            ShadowDialog.getLatestDialog()?.takeIf { it !== dialog && it.isShowing }?.let {
                dialog = it
                println("dialog: ${it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text}: " +
                    "${it.findViewById<TextView>(android.R.id.message)?.text}")
            }
            // nextStartedActivity removes the intent it returns, so each start prints once.
            shadowOf(activity).nextStartedActivity?.let { started ->
                println("started ${started.component?.shortClassName} " + started.extras?.keySet()?.associateWith { started.getStringExtra(it) })
            }
            if (activity.isFinishing) return println("screen closed")
        }
    }
}
