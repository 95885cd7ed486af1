/*
 * Plain value types: a post with its counts, the viewer's reaction and its comments; a single
 * comment; and the in-progress flag of the post edit dialog.
 */
package com.ObraTec.OfoxMessenger

data class PostItem(
    val id: String,
    val user_id: String,
    val username: String,
    val content: String,
    val images: List<String>,
    val created_at: String?,
    val likes: Int,
    val dislikes: Int,
    val userReaction: String?,
    val comments: List<Comment>
)

data class Comment(val id: String, val user_id: String, val username: String, val text: String, val created_at: String?)

data class CreatePostState(val isUploading: Boolean = false)
