/*
 * Immutable state for a posts list, whose defaults describe a first load in progress with nothing
 * loaded yet.
 */
package com.ObraTec.OfoxMessenger

data class PostsState(
    val isLoading: Boolean = true,
    val posts: List<PostItem> = emptyList(),
    val friends: List<String> = emptyList(),
    val error: String? = null,
    val hasMorePosts: Boolean = false,
    val isLoadingMore: Boolean = false,
    val lastPostTimestamp: String? = null
)
