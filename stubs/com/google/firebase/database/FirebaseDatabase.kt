// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served here):
// one in-memory JSON tree shared by the process, with only the members this app calls.
// Values come back as the real SDK gives them: Map, List, String, Long, Double, Boolean.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap

class FirebaseDatabase private constructor() {
    private var root: Any? = null
    private var lastPushTime = 0L

    fun getReference(path: String) = DatabaseReference(this, path.split('/').filter { it.isNotEmpty() })

    @Synchronized
    internal fun read(path: List<String>): Any? = path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    @Synchronized
    internal fun write(path: List<String>, value: Any?) {
        root = put(root, path, normalize(value))
    }

    @Synchronized
    internal fun pushKey(): String {
        lastPushTime = maxOf(System.currentTimeMillis(), lastPushTime + 1)
        return "-%015d".format(lastPushTime)
    }

    // Copies the maps along the path, so a value once read never changes under its reader.
    private fun put(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = TreeMap<String, Any?>(node as? Map<String, Any?> ?: emptyMap())
        val child = put(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    /**
     * Other objects are stored as they are, while the real SDK turns custom classes into maps of
     * their properties.
     */
    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> TreeMap<String, Any?>().apply {
            value.forEach { (k, v) -> normalize(v)?.let { put(k.toString(), it) } }
        }.ifEmpty { null }
        is List<*> -> value.map { normalize(it) }
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Float -> value.toDouble()
        else -> value
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

open class Query internal constructor(
    internal val db: FirebaseDatabase,
    internal val path: List<String>,
    private val orderBy: String? = null,
    private val limitLast: Int? = null,
    private val endBefore: String? = null
) {
    fun orderByChild(name: String) = Query(db, path, name, limitLast, endBefore)
    fun limitToLast(n: Int) = Query(db, path, orderBy, n, endBefore)
    fun endBefore(value: String) = Query(db, path, orderBy, limitLast, value)

    /**
     * Completes at once from memory, while the real get() may finish later, after a server round
     * trip.
     */
    fun get(): Task<DataSnapshot> {
        val value = db.read(path)
        if (orderBy == null && limitLast == null && endBefore == null) return Tasks.forResult(DataSnapshot(path.lastOrNull(), value))
        fun sortValue(entry: Map.Entry<String, Any?>) = if (orderBy == null) entry.key else (entry.value as? Map<*, *>)?.get(orderBy)
        var children = (value as? Map<String, Any?>)?.entries?.sortedWith { a, b -> valueOrder.compare(sortValue(a), sortValue(b)) } ?: emptyList()
        if (endBefore != null) children = children.filter { valueOrder.compare(sortValue(it), endBefore) < 0 }
        if (limitLast != null) children = children.takeLast(limitLast)
        return Tasks.forResult(DataSnapshot(path.lastOrNull(), children.associate { it.key to it.value }.ifEmpty { null }))
    }

    private companion object {
        // The SDK's order of child values: null, false, true, numbers, then text.
        val valueOrder = compareBy<Any?>(
            { when (it) { null -> 0; is Boolean -> 1; is Number -> 2; is String -> 3; else -> 4 } },
            { it as? Boolean }, { (it as? Number)?.toDouble() }, { it as? String }
        )
    }
}

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) : Query(db, path) {
    val key: String? get() = path.lastOrNull()

    fun child(path: String) = DatabaseReference(db, this.path + path.split('/').filter { it.isNotEmpty() })
    fun push() = DatabaseReference(db, path + db.pushKey())

    fun setValue(value: Any?): Task<Void> {
        db.write(path, value)
        return Tasks.forResult(null)
    }

    /**
     * Writes each entry one at a time, where the real SDK applies the whole update atomically.
     */
    fun updateChildren(values: Map<String, Any?>): Task<Void> {
        values.forEach { (childPath, value) -> child(childPath).setValue(value) }
        return Tasks.forResult(null)
    }

    fun removeValue() = setValue(null)
}

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<String, Any?>)?.map { DataSnapshot(it.key, it.value) } ?: emptyList()
    val childrenCount: Long get() = children.count().toLong()

    fun exists() = value != null
    fun child(path: String) = path.split('/').fold(this) { snapshot, key -> DataSnapshot(key, (snapshot.value as? Map<*, *>)?.get(key)) }

    /**
     * Gives null when the stored type differs, where the real SDK converts numbers and maps to the
     * asked class or throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getValue(type: Class<T>): T? = value?.takeIf { type.kotlin.javaObjectType.isInstance(it) } as T?
}
