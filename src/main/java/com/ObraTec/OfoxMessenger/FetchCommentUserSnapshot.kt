/*
 * Reads the user record named by a comment's user_id entry once, suspending until it arrives.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun fetchCommentUserSnapshot(comment: Map<String, Any>): DataSnapshot {
    // await throws the task's exception if the read fails.
    return FirebaseDatabase.getInstance().getReference("users/${comment["user_id"]}").get().await()
}
