/*
 * Fetches the next older batch: up to five posts whose created_at sorts strictly before
 * lastTimestamp, taking the ones closest to it.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun PostsViewModel.loadRemainingPostsSnapshot(lastTimestamp: String): DataSnapshot = FirebaseDatabase.getInstance()
        .getReference("posts")
        .orderByChild("created_at")
        .endBefore(lastTimestamp)
        .limitToLast(5)
        .get()
        .await()
