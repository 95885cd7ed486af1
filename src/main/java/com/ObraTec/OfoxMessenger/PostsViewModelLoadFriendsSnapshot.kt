/*
 * Fetches, once, the friends list stored under the view model's uid and returns the raw snapshot.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun PostsViewModel.loadFriendsSnapshot(): DataSnapshot = FirebaseDatabase.getInstance()
        .getReference("users/${uid}/friends")
        .get()
        .await()
