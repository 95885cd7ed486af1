/*
 * Deletes a comment in the database, then removes it from the post list held in _state, and
 * reports the outcome through onComplete.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun PostsViewModel.deleteComment(
    postId: String,
    commentId: String,
    onComplete: (success: Boolean, message: String) -> Unit
) {
    try {
        val commentRef = FirebaseDatabase.getInstance()
            .getReference("posts/$postId/comments/$commentId")
        // This is awaited before _state is touched, so a failed delete goes to the catch and
        // leaves the local posts unchanged.
        commentRef.removeValue().await()

        // Обновляем локальное состояние, убирая удалённый комментарий
        val newPosts = _state.value.posts.map { post ->
            if (post.id == postId) {
                val newComments = post.comments.filter { it.id != commentId }
                post.copy(comments = newComments)
            } else post
        }
        _state.value = _state.value.copy(posts = newPosts)
        onComplete(true, "Комментарий удалён успешно")
    } catch (e: Exception) {
        // On failure the message carries the exception's text, and local state is not modified.
        onComplete(false, "Ошибка удаления комментария: ${e.message}")
    }
}
