// Stand-ins for a renamed transport runtime's event store: events of a context (backend name,
// extras, priority), their metadata, and a tally of dropped events, kept in SQLite.
package c2

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** A function of one argument, such as a database. */
fun interface h_2 {
    fun apply(o: Any?): Any
}

/** One metadata entry: name a, value b. */
data class i_2(@JvmField val a: String?, @JvmField val b: String?)

/** An event's payload with its metadata. */
class Event(@JvmField val payload: String?, @JvmField val metadata: Map<String?, String?>) {
    fun c() = Builder(payload, LinkedHashMap(metadata))

    class Builder(private val payload: String?, private val metadata: MutableMap<String?, String?>) {
        fun b(name: String?, value: String?) = apply { metadata[name] = value }

        fun d() = Event(payload, metadata)
    }
}

/** A stored event: its id a, context b and event c. */
class b_2(@JvmField val a: Long, @JvmField val b: V1.j, @JvmField val c: Event)

/** The event store, in the database [name] (in memory when null); [j] holds its settings. */
class j(context: Context?, name: String?, @JvmField val j: Settings) : SQLiteOpenHelper(context, name, null, 1) {

    /** b: how many events one load returns at most. */
    class Settings(@JvmField val b: Int)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, extras TEXT, priority INTEGER NOT NULL, payload TEXT)")
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
    }

    /**
     * Upgrades do nothing here, while the transport runtime's own store migrates its schema from
     * one version to the next.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun a(): SQLiteDatabase = writableDatabase

    /** Up to [limit] events of [context], oldest first. */
    fun x(db: SQLiteDatabase, context: V1.j, limit: Int): MutableList<b_2> {
        val extras = if (context.b == null) "extras IS NULL" else "extras = ?"
        val args = listOfNotNull(context.a, context.c.ordinal.toString(), context.b).toTypedArray()
        val events = ArrayList<b_2>()
        db.query("events", arrayOf("_id", "payload"), "backend_name = ? AND priority = ? AND $extras", args,
            null, null, "_id", limit.toString()).use {
            // Each loaded event here gets empty metadata and the event_metadata table is never
            // read; the transport runtime's store reads each event's metadata rows and attaches
            // them.
            while (it.moveToNext()) events.add(b_2(it.getLong(0), context, Event(it.getString(1), emptyMap())))
        }
        return events
    }

    /** Adds [count] to the dropped events of [source] for [reason]. */
    fun G(count: Long, reason: Y1.c_2, source: String) {
        val db = a()
        db.insertWithOnConflict("log_event_dropped", null, ContentValues().apply {
            put("log_source", source)
            put("reason", reason.ordinal)
            put("events_dropped_count", 0)
        }, SQLiteDatabase.CONFLICT_IGNORE)
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
            arrayOf<Any>(count, source, reason.ordinal))
    }

    companion object {
        /** The ids as a list for SQL IN, such as "(1,2,3)". */
        fun V(ids: Iterable<*>) = ids.joinToString(",", "(", ")")
    }
}
