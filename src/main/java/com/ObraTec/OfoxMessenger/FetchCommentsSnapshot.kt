/*
 * Fetches every comment of one post in a single read, suspending the caller until the snapshot is
 * ready.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun fetchCommentsSnapshot(postId: String): DataSnapshot {
    // A failed read makes await throw instead of returning.
    return FirebaseDatabase.getInstance()
        .getReference("posts/$postId/comments")
        .get()
        .await()
}
