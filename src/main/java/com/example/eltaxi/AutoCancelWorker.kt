/*
 * Turns one Volley POST to the ride service into a WorkManager Result. The response listener, or
 * the StorageTask error listener given the same array and latch, stores the outcome and counts the
 * latch down. doWork blocks on that latch and then returns the stored outcome.
 */
package com.example.eltaxi

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.storage.StorageTask
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import java.util.concurrent.CountDownLatch

/** Cancels trip idsafar of passenger uniccod on the ride service; succeeds when it answers "1". */
class AutoCancelWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Read with !! at the end, so every path that releases the latch must fill this slot
        // first.
        val result = arrayOfNulls<Result>(1)
        val latch = CountDownLatch(1)
        val queue = Volley.newRequestQueue(applicationContext)
        val request = object : StringRequest(Method.POST, Entezar.cancel_URL,
            Response.Listener { response ->
                result[0] = if (response.trim() == "1") Result.success() else Result.failure()
                latch.countDown()
            }, StorageTask(0, result, latch)) {

            override fun getParams(): MutableMap<String, String?> = hashMapOf(
                "idsafar" to inputData.getString("idsafar"),
                "uniccod" to inputData.getString("uniccod"))
        }
        queue.add(request)
        // Volley answers on the main thread, so this worker thread waits for it.
        latch.await()
        // The queue is made for each run, so it is stopped before returning.
        queue.stop()
        return result[0]!!
    }

    companion object {
        private const val TAG = "AutoCancelWorker"

        /**
         * Logs the error, fails the run and releases doWork's wait; both arguments must be
         * non-null.
         */
        @JvmStatic
        fun onRequestFailed(result: Array<Result>?, latch: CountDownLatch?, error: VolleyError) {
            Log.e(TAG, "لغو خودکار به سرور نرسید: $error")
            result!![0] = Result.failure()
            latch!!.countDown()
        }
    }
}
