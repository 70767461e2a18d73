/*
 * Dispatches on kind, casting target and argument to the types that kind expects, so a value of
 * the wrong type throws ClassCastException at the cast. Kinds 7 to 20 pass both values straight to
 * a static helper. The other kinds act on the values themselves, and several of them use non-null
 * casts that also fail on null.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Typeface
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import com.example.eltaxi.Entezar
import com.example.eltaxi.MapMapir
import com.example.eltaxi.Map_ops
import com.example.eltaxi.Test_mapir
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineRegion
import com.mapbox.mapboxsdk.offline.`OfflineRegion$delete$1`
import com.mapbox.mapboxsdk.offline.`OfflineRegion$invalidate$1`
import com.mapbox.mapboxsdk.offline.`OfflineRegion$setObserver$1`
import com.mapbox.mapboxsdk.offline.`OfflineRegion$updateMetadata$1`
import com.mapbox.mapboxsdk.offline.OfflineRegionError
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus
import com.mapbox.mapboxsdk.snapshotter.MapSnapshot
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter
import org.osmdroid.util.BoundingBox
import java.util.UUID

/** Runs one of several deferred callbacks, picked by [kind], on [target] with [argument]. */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as I.b_2).j(argument as Typeface?)
            1 -> {
                val owner = target as P0.e_2
                val entry = argument as X0.j?
                synchronized(owner.k) {
                    // Each listener in owner.j is notified with the same entry and false while
                    // owner.k's lock is held.
                    for (listener in owner.j) {
                        listener.d(entry, false)
                    }
                }
            }
            2 -> {
                val holder = target as Q0.d_2
                val item = argument as P0.k_2?
                holder.i.j(item, 3)
            }
            3 -> {
                val items = target as List<U0.b_2>
                val source = argument as V0.g_2
                // Every item gets the same value read from source.e, and an empty list does
                // nothing.
                for (item in items) {
                    item.a(source.e)
                }
            }
            4 -> {
                val owner = target as WorkManager?
                val id = argument as UUID
                // A null WorkManager is let through, and the UUID is passed in its string form.
                com.bumptech.glide.c_2.m(owner, id.toString())
            }
            5 -> {
                val task = target as Runnable
                val done = argument as Y0.k_2
                // The finally block calls done.d() even when the task throws, and the exception
                // still propagates afterwards. The else branch does the same with target and
                // argument in swapped roles.
                try {
                    task.run()
                } finally {
                    done.d()
                }
            }
            6 -> {
                val service = target as JobInfoSchedulerService

                (argument as JobParameters?).let { params ->
                    // Reading the static field makes sure the service class is initialised
                    JobInfoSchedulerService.g
                    // The let block runs even when params is null, because it is not a safe call.
                    // Passing false tells the job scheduler not to reschedule the job.
                    service.jobFinished(params, false)
                }
            }

            // Kinds 7 to 20 only forward target and argument. The nullable casts let null reach
            // the helper, but a value of another type still throws.
            7->Entezar.sendRequestStartActivity(target as Entezar?,argument as Intent?)
            8->MapMapir.onResultReceived(target as MapMapir?,argument as String?)
            9->Map_ops.onResponseReceived(target as Map_ops?,argument as String?)
            10->Map_ops.onBoundsReady(target as Map_ops?,argument as BoundingBox?)
            11->Test_mapir.onTestResponse(target as Test_mapir?,argument as String?)


            12 -> OfflineManager.c(target as OfflineManager.MergeOfflineRegionsCallback?, argument as String?)
            13 -> `OfflineRegion$delete$1`.a(target as OfflineRegion?, argument as OfflineRegion.OfflineRegionDeleteCallback?)
            14 -> `OfflineRegion$invalidate$1`.a(target as OfflineRegion?, argument as OfflineRegion.OfflineRegionInvalidateCallback?)
            15 -> `OfflineRegion$setObserver$1`.c(target as OfflineRegion.OfflineRegionObserver?, argument as OfflineRegionError?)
            16 -> `OfflineRegion$setObserver$1`.a(target as OfflineRegion.OfflineRegionObserver?, argument as OfflineRegionStatus?)
            17 -> `OfflineRegion$updateMetadata$1`.a(target as OfflineRegion.OfflineRegionUpdateMetadataCallback?, argument as String?)
            18 -> MapSnapshotter.a(target as MapSnapshotter?, argument as MapSnapshot?)
            19 -> MapSnapshotter.b(target as MapSnapshotter?, argument as String?)
          20 -> d.o_2.`_access$addObserverForBackInvoker`(target as FragmentActivity?, argument as OnBackPressedDispatcher?)


            else -> {
                // Any kind outside 0 to 20 lands here, so target must be the Y0.k_2 and argument
                // the Runnable, the reverse of kind 5.
                val done = target as Y0.k_2
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    done.d()
                }
            }
        }
    }
}
