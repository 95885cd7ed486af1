/*
 * Fetches, once, all comments under the post whose key matches the given snapshot's key, and
 * suspends until the read completes.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun loadCommentsSnapshot(postChild: DataSnapshot): DataSnapshot = FirebaseDatabase.getInstance()
                    .getReference("posts/${postChild.key}/comments")
                    .get()
                    .await()
