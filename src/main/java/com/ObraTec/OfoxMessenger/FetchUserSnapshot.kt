/*
 * Reads once the user record whose id is the map's user_id entry, suspending until loaded.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun fetchUserSnapshot(map: Map<String, Any>): DataSnapshot {
    return FirebaseDatabase.getInstance().getReference("users/${map["user_id"]}").get().await()
}
