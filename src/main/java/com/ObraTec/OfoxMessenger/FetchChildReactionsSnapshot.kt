/*
 * Suspends until one read of the reactions under the post whose key is the given snapshot's key
 * finishes.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun fetchChildReactionsSnapshot(child: DataSnapshot) =
    FirebaseDatabase.getInstance().getReference("posts/${child.key}/reactions").get().await()
