/*
 * Reads all reactions of a post once, counts the child values equal to "like" and "dislike", and
 * passes both counts to onComplete.
 */
package com.ObraTec.OfoxMessenger

import android.util.Log
import com.google.firebase.database.DatabaseReference
import kotlinx.coroutines.tasks.await

suspend fun getReactionCounts(reactionsRef: DatabaseReference, postId: String, onComplete: (Int, Int) -> Unit) {
    try {
        val snapshot = reactionsRef.get().await()
        // Children holding any other value are counted in neither total.
        val likeCount = snapshot.children.count { it.getValue(String::class.java) == "like" }
        val dislikeCount = snapshot.children.count { it.getValue(String::class.java) == "dislike" }
        Log.d("ReactionCount", "Post $postId: Likes=$likeCount, Dislikes=$dislikeCount")
        onComplete(likeCount, dislikeCount)
    } catch (e: Exception) {
        Log.e("ReactionCountError", "Error fetching reaction counts: ${e.message}", e)
        // On failure the callback still runs, with zero for both counts.
        onComplete(0, 0)
    }
}
