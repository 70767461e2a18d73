/*
 * Shows a waiting screen for one ride request. Every five seconds it polls the ride service for
 * drivers who have offered on the trip and shows them in a RecyclerView. When an offer's price
 * string equals one of the two prices passed in the intent, it hands off to StartSafar. A
 * WorkManager job keyed by workTag auto-cancels the trip after two minutes, and this screen
 * watches that job to offer a restart. The flags tripCancelled and pageOpened are shared by the
 * polling, cancel and restart paths, and they decide whether poll results are still applied.
 */
package com.example.eltaxi

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.tasks.TaskRunnable

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException

import pl.droidsonroids.gif.GifImageView

/**
 * Runs on the main thread, except for the Timer task, which only enqueues Volley requests. Volley
 * delivers its responses back on the main thread.
 */
class Entezar : AppCompatActivity() {

    lateinit var rec: RecyclerView
    /**
     * Backing list that the adapter shares by reference. It is replaced only inside
     * updateListWithDiff, so the adapter always receives matching change notifications.
     */
    private val items = ArrayList<Modeldriver>()
    private lateinit var adapter: Adapterdriver
    lateinit var eltaxipricefinal: TextView
    lateinit var gustpricefinal: TextView
    lateinit var loading: GifImageView
    private lateinit var requestQueue: RequestQueue
    lateinit var laghv: Button
    /**
     * Null whenever polling is stopped. startTimers always cancels the previous Timer first, so at
     * most one polling Timer exists.
     */
    private var timer: Timer? = null
    /**
     * Player for the auto-cancel sound. It is released on completion, on replay and in onDestroy.
     */
    private var cancelSound: MediaPlayer? = null

    var tripId: String? = null
    private var uniccod: String? = null
    private var eltaxiprice: String? = null
    private var gustprice: String? = null
    /**
     * Unique WorkManager name for this trip's auto-cancel job. With tripId "42" it becomes
     * "auto_cancel_42".
     */
    private var workTag: String = ""
    /**
     * Set once a matching driver is found, so later poll responses and onResume no longer restart
     * polling or touch the list.
     */
    var pageOpened = false
    /**
     * Set by a manual or automatic cancel, and cleared only after a successful restart. While it
     * is true, poll responses are dropped and the cancel dialog cannot be shown a second time.
     */
    var tripCancelled = false

    companion object {
        private const val TAG = "Entezar"
        // The ride service's host: the system property eltaxi.host points it elsewhere.
        private val host get() = System.getProperty("eltaxi.host", "https://ride-service.example")
        val Sel_URL get() = "$host/app/selsafarsdriver.php"
        val cancel_URL get() = "$host/app/cancelsafar.php"
        val RESTART_TRIP_URL get() = "$host/app/restartsafar.php"

        /**
         * Static entry that treats both arguments as non-null, starts the given intent and closes
         * this screen.
         */
        @JvmStatic
        fun sendRequestStartActivity(activity: Entezar?, intent: Intent?) = activity!!.sendRequestStartActivity(intent!!)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.entezar)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Without extras there is no trip to wait for, so the screen closes before any view, queue
        // or job is set up.
        val extras = intent.extras
        if (extras == null) {
            Toast.makeText(this, "خطا در دریافت اطلاعات سفر", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        eltaxiprice = extras.getString("eltaxi")
        gustprice = extras.getString("gust")
        tripId = extras.getString("idsafar")
        uniccod = extras.getString("uniccod")
        workTag = "auto_cancel_$tripId"

        eltaxipricefinal = findViewById(R.id.textmabda)
        gustpricefinal = findViewById(R.id.textmaghsad)
        rec = findViewById(R.id.rec)
        loading = findViewById(R.id.loading)
        laghv = findViewById(R.id.laghv)

        eltaxipricefinal.text = eltaxiprice ?: ""
        gustpricefinal.text = gustprice ?: ""

        requestQueue = Volley.newRequestQueue(this)
        rec.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // With no item animator, the change notifications sent by DiffUtil rebind rows without
        // animating them.
        rec.setItemAnimator(null)
        adapter = Adapterdriver(items, this, tripId)
        rec.adapter = adapter

        // The observer is registered before the old job is cancelled. The trip then gets a fresh
        // two-minute job, with REPLACE on the unique name, and polling starts with one immediate
        // request.
        observeAutoCancelWork()
        WorkManager.getInstance(this).cancelUniqueWork(workTag)
        scheduleAutoCancelWork()
        startTimers()
        sendRequest()

        laghv.setOnClickListener {
            showCancelConfirmationDialog()
        }

        // Watches the same unique work as observeAutoCancelWork but checks only the first
        // WorkInfo. Whichever observer sees SUCCEEDED first sets tripCancelled, and that keeps the
        // other one from showing a second dialog.
        WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData(workTag).observe(this) { workInfos ->
            if (workInfos != null && workInfos.isNotEmpty() && workInfos[0].state == WorkInfo.State.SUCCEEDED && !tripCancelled) {
                Log.d(TAG, "WorkManager لغو خودکار را با موفقیت اجرا کرد")
                tripCancelled = true
                cancelTimers()
                showCancelDialog()
            }
        }
    }

    private fun showCancelConfirmationDialog() {
        AlertDialog.Builder(this)
            .setTitle("پیغام")
            .setMessage("آیا از لغو این سفر اطمینان دارید؟")
            .setPositiveButton("بله") { _, _ -> cancelSafar() }
            .setNegativeButton("خیر") { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * Reacts to the auto-cancel job finishing with SUCCEEDED. It stops polling and shows the
     * restart-or-leave dialog. A cancelled job never reaches SUCCEEDED, so cancelAutoCancelWork
     * silences this observer.
     */
    private fun observeAutoCancelWork() {
        WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData(workTag).observe(this) { workInfos ->
            if (workInfos != null && workInfos.isNotEmpty()) {
                for (workInfo in workInfos) {
                    if (workInfo.state == WorkInfo.State.SUCCEEDED && !tripCancelled) {
                        Log.d(TAG, "WorkManager لغو خودکار را با موفقیت اجرا کرد")
                        tripCancelled = true
                        cancelTimers()
                        showCancelDialog()
                        break
                    }
                }
            }
        }
    }

    /**
     * Drops pending requests tagged TAG, which are the poll and restart requests. Cancel requests
     * carry no tag and stay queued.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimers()
        if (::requestQueue.isInitialized) {
            requestQueue.cancelAll(TAG)
        }
        cancelSound?.release()
        cancelSound = null
        Log.d(TAG, "Activity از بین رفت.")
    }

    /**
     * Polling is not stopped here, so requests continue while the screen is paused until a cancel,
     * a match or onDestroy.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate. startTimers cancels the Timer that onCreate made, so
        // only one remains.
        if (!tripCancelled && !pageOpened) {
            startTimers()
        }
    }

    /**
     * The first timed poll fires 5000 ms after scheduling and then every 5000 ms. The task runs on
     * the Timer's own thread and only adds a request to the queue.
     */
    private fun startTimers() {
        cancelTimers()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                sendRequest()
            }
        }, 5000, 5000)
    }

    private fun cancelTimers() {
        timer?.let {
            it.cancel()
            it.purge()
            timer = null
            Log.d(TAG, "تایمرها لغو شدند")
        }
    }

    /**
     * tripCancelled is set and polling stopped before the request is sent, so poll responses that
     * arrive later are ignored. The screen closes only when the server answers "1".
     */
    fun cancelSafar() {
        tripCancelled = true
        cancelTimers()
        cancelAutoCancelWork()
        val stringRequest = object : StringRequest(Method.POST, cancel_URL,
            Response.Listener { response -> cancelSafarResponse(response) },
            Response.ErrorListener { error -> cancelSafarError(error) }) {

            override fun getParams(): MutableMap<String, String?> {
                return HashMap<String, String?>().apply {
                    put("idsafar", tripId)
                    put("uniccod", uniccod)
                }
            }
        }
        requestQueue.add(stringRequest)
    }

    private fun cancelSafarResponse(response: String) {
        val trimmedResponse = response.trim()
        Log.d(TAG, "پاسخ لغو سفر: $trimmedResponse")
        // The server replies with the plain text "1" for success. Any other body, including an
        // empty one, counts as failure and the screen stays open.
        if (trimmedResponse == "1") {
            Toast.makeText(this, "سفر شما لغو شد", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            Toast.makeText(this, "خطا در لغو سفر", Toast.LENGTH_SHORT).show()
        }
    }

    private fun cancelSafarError(error: com.android.volley.VolleyError) {
        Log.e(TAG, "خطای شبکه در لغو سفر: $error")
        Toast.makeText(this, "خطا در اتصال به سرور", Toast.LENGTH_SHORT).show()
    }

    /**
     * Both ids must have come from the intent. If either is null, nothing is sent and the Timer
     * keeps calling in vain.
     */
    fun sendRequest() {
        if (tripId == null || uniccod == null) {
            Log.e(TAG, "شناسه سفر یا کد یکتا null است")
            return
        }

        val stringRequest = object : StringRequest(Method.POST, Sel_URL,
            Response.Listener { response ->
                if (!tripCancelled && !pageOpened) {
                    sendRequestResponse(response)
                }
            },
            Response.ErrorListener { error -> onSendRequestError(error) }) {

            override fun getParams(): MutableMap<String, String?> {
                val params = HashMap<String, String?>().apply {
                    put("idsafar", tripId)
                    put("uniccod", uniccod)
                }
                Log.d(TAG, "ارسال پارامترها: idsafar=$tripId")
                return params
            }
        }
        // The tag lets onDestroy drop outstanding polls through cancelAll(TAG).
        stringRequest.setTag(TAG)
        requestQueue.add(stringRequest)
    }

    private fun sendRequestResponse(response: String?) {
        try {
            val trimmedResponse = response?.trim() ?: ""
            // Bodies shorter than five characters are treated as "no driver has offered yet". The
            // list and the loading indicator are left as they were.
            if (trimmedResponse.isNotEmpty() && trimmedResponse.length >= 5) {
                val myJsonarray = JSONArray(trimmedResponse)
                val size = myJsonarray.length()
                val newItems = ArrayList<Modeldriver>()
                var driverMatched = false
                var matchedFullname: String? = null
                var matchedIdsafar: String? = null
                var matchedMelicod: String? = null

                // getString throws JSONException for any missing key. One bad entry aborts the
                // whole batch, and the catch below leaves the list unchanged.
                for (i in 0 until size) {
                    val obj = myJsonarray.getJSONObject(i)
                    val melicod = obj.getString("melicod")
                    val fullname = obj.getString("fullname")
                    val nametaxy = obj.getString("namecar") + " " + obj.getString("systemcar") + " " + obj.getString("carcolor") + " مدل: " + obj.getString("modelcar")
                    val imageUrl = obj.getString("picurl")
                    val mablaq = obj.getString("price")
                    val idsafar = obj.getString("idsafar")
                    val duration = obj.getString("duration")
                    val distance = obj.getString("distance")

                    newItems.add(Modeldriver(fullname, nametaxy, mablaq, imageUrl, melicod, duration, distance))

                    // بررسی تطابق قیمت
                    if (!driverMatched && (mablaq == eltaxiprice || mablaq == gustprice)) {
                        driverMatched = true
                        matchedFullname = fullname
                        matchedIdsafar = idsafar
                        matchedMelicod = melicod
                    }
                }

                if (driverMatched) {
                    // اگر راننده با قیمت مطابق پیدا شد
                    pageOpened = true
                    cancelAutoCancelWork()
                    cancelTimers()
                    Log.d(TAG, "راننده پیدا شد: $matchedFullname - سفر ID: $matchedIdsafar")

                    val intent = Intent(this, StartSafar::class.java)
                    intent.putExtra("idsafar", matchedIdsafar?.trim())
                    intent.putExtra("iddriver", matchedMelicod?.trim())
                    // Both ids are trimmed, but uniccod is passed on unchanged.
                    intent.putExtra("uniccod", uniccod)

                    // تأخیر 2000 میلی‌ثانیه پیش از باز کردن صفحه سفر
                    Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(7, this, intent), 2000)
                } else {
                    // اگر راننده‌ای با قیمت مطابق پیدا نشد، لیست را به‌روز کن
                    updateListWithDiff(newItems)
                    // The loading animation is hidden after the first parsed list with no match,
                    // even when that list is empty.
                    loading.visibility = View.GONE
                }
            } else {
                Log.d(TAG, "هیچ راننده‌ای درخواست نکرده است")
            }
        } catch (e: JSONException) {
            Log.e(TAG, "خطا در پردازش JSON: ${e.message}")
        }
    }

    private fun updateListWithDiff(newItems: List<Modeldriver>) {
        // The old contents are copied because the callback reads them while items is cleared and
        // refilled below.
        val oldItems = ArrayList(items)
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].melicod == newItems[newItemPosition].melicod

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                return oldItem.melicod == newItem.melicod &&
                        oldItem.price == newItem.price &&
                        oldItem.fullname == newItem.fullname &&
                        oldItem.duration == newItem.duration &&
                        oldItem.distance == newItem.distance
            }
        }

        // The diff is computed before items changes and dispatched after it. The adapter therefore
        // sees the new list when it rebinds the reported positions.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(adapter)
    }

    private fun onSendRequestError(error: com.android.volley.VolleyError) {
        Log.e(TAG, "خطای شبکه: $error")
    }

    /**
     * Closing this screen after the start ends polling through onDestroy.
     */
    private fun sendRequestStartActivity(intent: Intent) {
        startActivity(intent)
        finish()
    }

    /**
     * Only the auto-cancel job is cancelled here. The flags, polling and a new job are restored
     * only if the server accepts the restart.
     */
    fun restartTrip() {
        cancelAutoCancelWork()
        val stringRequest = object : StringRequest(Method.POST, RESTART_TRIP_URL,
            Response.Listener { response -> restartTripResponse(response) },
            Response.ErrorListener { error -> restartTripError(error) }) {

            override fun getParams(): MutableMap<String, String?> {
                return HashMap<String, String?>().apply {
                    put("idsafar", tripId)
                    put("uniccod", uniccod)
                }
            }
        }
        stringRequest.setTag(TAG)
        requestQueue.add(stringRequest)
    }

    private fun restartTripResponse(response: String) {
        val trimmedResponse = response.trim()
        Log.d(TAG, "پاسخ راه‌اندازی مجدد: $trimmedResponse")
        if (trimmedResponse == "1") {
            // Resets the screen to its first state: both flags cleared, an empty list, the loading
            // animation, a new two-minute job and five-second polling.
            tripCancelled = false
            pageOpened = false
            updateListWithDiff(ArrayList())
            loading.visibility = View.VISIBLE
            scheduleAutoCancelWork()
            startTimers()
            Toast.makeText(this, "سفر مجدداً راه‌اندازی شد", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "خطا در راه‌اندازی مجدد سفر", Toast.LENGTH_SHORT).show()
            // A refused restart or a network failure both close the screen, so the user is never
            // left on a trip that is not running.
            finish()
        }
    }

    private fun restartTripError(error: com.android.volley.VolleyError) {
        Log.e(TAG, "خطای شبکه در راه‌اندازی مجدد: $error")
        Toast.makeText(this, "خطا در اتصال به سرور", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Reached only from the job observers, after tripCancelled has been set.
     */
    private fun showCancelDialog() {
        playCancelSound()
        val builder = AlertDialog.Builder(this).apply {
            setTitle("سفر لغو شد")
            setMessage("متاسفانه هیچ راننده‌ای درخواست شما را قبول نکرد.")
            setPositiveButton("راه‌اندازی مجدد سفر") { _, _ -> restartTrip() }
            setNegativeButton("انصراف") { _, _ -> finish() }
            // The dialog cannot be dismissed, so the user must choose between a restart and
            // leaving.
            setCancelable(false)
        }
        builder.show()
    }

    private fun playCancelSound() {
        try {
            // Any earlier player is released before a new one is created, so repeated plays do not
            // leak. A null result from create just skips playback.
            cancelSound?.release()
            cancelSound = MediaPlayer.create(this, R.raw.ringpm)
            cancelSound?.let {
                it.start()
                // The player releases itself when playback finishes, and clearing the field keeps
                // onDestroy from releasing it a second time.
                it.setOnCompletionListener {
                    it.release()
                    cancelSound = null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "خطا در پخش صدا: ${e.message}")
        }
    }

    private fun scheduleAutoCancelWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = Data.Builder()
            .putString("idsafar", tripId)
            .putString("uniccod", uniccod)
            .build()

        // Starts no sooner than two minutes after enqueueing, and only with a network connection,
        // so the delay may be longer. The trip ids go to AutoCancelWorker as input data.
        val autoCancelWorkRequest = OneTimeWorkRequest.Builder(AutoCancelWorker::class.java)
            .setInitialDelay(2, TimeUnit.MINUTES)
            .addTag(workTag)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // REPLACE on the unique name means each call restarts the two-minute countdown rather than
        // adding a second job.
        WorkManager.getInstance(this)
            .enqueueUniqueWork(workTag, ExistingWorkPolicy.REPLACE, autoCancelWorkRequest)
        Log.d(TAG, "WorkManager زمان‌بندی شد برای سفر ID: $tripId")
    }

    private fun cancelAutoCancelWork() {
        // Cancels by the unique name, so it also stops a job enqueued by an earlier instance of
        // this screen for the same trip.
        WorkManager.getInstance(this).cancelUniqueWork(workTag)
        Log.d(TAG, "WorkManager لغو شد برای تگ: $workTag")
    }
}
