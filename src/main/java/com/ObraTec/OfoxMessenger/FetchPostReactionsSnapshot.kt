/*
 * Reads all reactions stored under one post once, suspending until the full snapshot comes back.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun fetchPostReactionsSnapshot(postId: String): DataSnapshot {
    // await rethrows the read's failure, so callers handle errors.
    return FirebaseDatabase.getInstance()
        .getReference("posts/$postId/reactions")
        .get()
        .await()
}
