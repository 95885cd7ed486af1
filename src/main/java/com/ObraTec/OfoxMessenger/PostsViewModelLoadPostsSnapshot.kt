/*
 * Fetches, once, the two posts with the largest created_at values; the snapshot lists them in
 * ascending created_at order.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun PostsViewModel.loadPostsSnapshot(): DataSnapshot = FirebaseDatabase.getInstance()
        .getReference("posts")
        .orderByChild("created_at")
        .limitToLast(2)
        .get()
        .await()
