/*
 * Picks its behaviour from the constructor arguments: a kind number plus two untyped slots that
 * each callback casts to the types it expects, so a wrongly built task fails with
 * ClassCastException at the cast. Only execute() reads kind. apply() gathers rows from store.x
 * across several priorities, then joins rows from the event_metadata table onto them by event id.
 */
package app.storage

import J0.t_2
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.concurrent.futures.DirectExecutor
import androidx.core.os.CancellationSignal
import androidx.work.ListenableWorker
import com.android.volley.Response
import com.android.volley.VolleyError
import com.example.eltaxi.AutoCancelWorker
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callback holder whose behaviour is picked by [kind]; [source] and [payload] carry the captured values.
 */
class StorageTask : CancellationSignal.OnCancelListener, androidx.concurrent.futures.l_2, d2.b_2, c2.h_2, Response.ErrorListener{

    /**
     * Read only by execute(): 2 selects the delete branch and every other value selects the
     * counting branch.
     */
    val kind : Int
    val source : Any?
    val payload : Any?

    constructor(kind : Int, source: Any?, payload: Any?) {
        this.kind = kind
        this.source = source
        this.payload = payload
    }

    /**
     * Kind 1 stores the executor as source and the block as payload, which is what
     * attachCompleter() casts them back to.
     */
    constructor( executor : Executor,  block: () -> Any?) :this(1, executor, block)
    /**
     * Source is cast to a nullable array of worker results and payload to a nullable latch, and
     * both go with the error to AutoCancelWorker.onRequestFailed.
     */
    override fun onErrorResponse(e: VolleyError) {
        AutoCancelWorker.onRequestFailed(source as Array<ListenableWorker.Result>?, payload as CountDownLatch?, e)
    }



    /**
     * One AtomicBoolean is shared by the listener on the completer's cancellation future and the
     * runnable handed to the executor. The listener is registered before the block is submitted,
     * and DirectExecutor runs it on whichever thread completes that future. When
     * cancellationFuture is null, no listener is registered.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.k_2): Any {
        val executor = source as Executor
        val block = payload as () -> Any?
        val flag=
        java.util.concurrent.atomic.AtomicBoolean(false)
        val listener=   O0.p_2(flag, 1)
        val future=        completer.cancellationFuture
        if (future != null) {
            future.addListener(listener, DirectExecutor.INSTANCE)
        }
        executor.execute(O0.q_2(flag, completer, block))
        return Unit
    }

    override fun apply(o: Any?): Any {
        val store = source as c2.j
        val context = payload as V1.j
        val database=o as SQLiteDatabase

     val config=    store.j
        val events=
            store.x(database, context, config.b)

        // Load the context's own priority first, then top up from the other priorities until the limit is reached
      for (priority in S1.d_2.values()) {
              if (priority == context.c) {
                  continue
              }

              // Stop once the limit has been reached.
              val limitForPriority=     config.b -events.size
              // Each pass asks only for what is still missing. With config.b of 10 and 4 rows
              // already gathered, the next priority is queried with a limit of 6; if that fills
              // it, the next pass sees 0 and stops.
              if (limitForPriority <= 0) {
                  break
              }

              // Copy of the context with another priority.
              val builder=          V1.j.a()
              builder.Y(context.a)
              if (priority == null) {
                  throw NullPointerException("Null priority")
              }

              builder.j_2 =priority
              builder.i=context.b

              events.addAll(
                      store.x(
                          database,
                          builder.z(),
                          limitForPriority))
          }



        // Retrieve the metadata for the results.
        val eventIdToCoreAttributes: MutableMap<Long, MutableSet<c2.i_2>> = HashMap()

        val arrayQuery = StringBuilder("event_id IN (")
        for (i2 in events.indices) {
            arrayQuery.append(events[i2].a)
            // A comma goes before every id but the last, so ids 3, 7 and 9 give event_id IN
            // (3,7,9).
            if (i2 < events.size - 1) {
                arrayQuery.append(',')
            }
        }
        arrayQuery.append(')')


        val c: Cursor =database.query(  "event_metadata", arrayOf("event_id", "name", "value"), arrayQuery.toString(),
            null, null, null, null)
        try {
            while (c.moveToNext()) {
                val eventId=           c.getLong(0)
                // Rows are grouped per event id into a set that is created the first time that id
                // is seen.
                var attributes = eventIdToCoreAttributes[eventId]
                if (attributes == null) {
                    attributes = HashSet()
                    eventIdToCoreAttributes[eventId] = attributes
                }
                attributes.add(  c2.i_2(c.getString(1), c.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            c.close()
        }



        // Attach the metadata to each event by ID.
     val results=events.listIterator()

        while (results.hasNext()) {
            val partialEvent = results.next()
            val eventId=            partialEvent.a
            // Events with no metadata rows keep their original object. The others are replaced in
            // place through the iterator's set, which keeps the list order.
            if (!eventIdToCoreAttributes.containsKey(eventId)) {
                continue
            }
            val eventBuilder=            partialEvent.c.c()
            for (attribute in eventIdToCoreAttributes.get(eventId)!!) {
                eventBuilder.b(attribute.a, attribute.b)
            }
            results.set(c2.b_2(eventId, partialEvent.b, eventBuilder.d()))
        }
        return events
    }

    /**
     * Kind 2 runs the delete only when ids has at least one element. Any other kind calls
     * owner.i.G once per map entry, with the count widened to Long and the key. Both branches
     * return null.
     */
    override fun execute(): Any? {
         when (kind) {
            2 -> {
                val owner = source as b2.j
                val ids = payload as Iterable<*>
                 if ( ( ids.iterator()).hasNext()) {
                    owner.c.a().compileStatement("DELETE FROM events WHERE _id in " + c2.j.V(ids)).execute()
                }
                return null
            }

             else -> {
                 val owner = source as b2.j
                 val counts = payload as HashMap<String, Int>
                 for (entry in counts.entries) {
                     owner.i.G(entry.value.toLong(), Y1.c_2.INVALID_PAYLOD, entry.key)
                 }
                 return null
             }



        }
    }

    /**
     * The completion runs only after cancel() returns, and it does not run if cancel() throws.
     */
    override fun onCancel() {
        val task = source as t_2
        val completion = payload as Runnable
        task.cancel()
        completion.run()
    }
}
