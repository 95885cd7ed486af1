/*
 * Holds the post feed and the viewer's friend ids, and applies post actions. The init block reads
 * the friends and a first page of posts. Each post snapshot goes through toPostItem, which makes
 * further reads for reactions, comments, each comment's author, the post author and the viewer's
 * reaction, one post after another. lastPostTimestamp serves as the cursor for loadRemainingPosts.
 * react, editPost and deletePost write to Firebase first and then patch the local list, mostly
 * through updatePost.
 */
package com.ObraTec.OfoxMessenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ObraTec.OfoxMessenger.network.text
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class PostsViewModel(val uid: String) : ViewModel() {
    /**
     * internal, so other code in the module can also write the state.
     */
    internal val _state = MutableStateFlow(PostsState())
    val state: StateFlow<PostsState> = _state

    init {
        viewModelScope.launch {
            try {
                val friends = loadFriendsSnapshot().children.mapNotNull { it.key }
                val snapshot = loadPostsSnapshot()
                val posts = snapshot.children.map { toPostItem(it) }.sortedWith(CreatedAtDescendingComparator())
                // hasMorePosts is true when the first read returned at least 2 children. The
                // cursor is the created_at of the last post after sorting; with no posts it is
                // null and paging stays off.
                _state.value = PostsState(
                    isLoading = false,
                    posts = posts,
                    friends = friends,
                    hasMorePosts = snapshot.childrenCount >= 2,
                    lastPostTimestamp = posts.lastOrNull()?.created_at
                )
            } catch (e: Exception) {
                _state.value = _state.value.copy(isLoading = false, error = "Ошибка загрузки: ${e.message}")
            }
        }
    }

    fun loadRemainingPosts() {
        // Without a cursor, nothing is requested and isLoadingMore is not touched.
        val lastTimestamp = _state.value.lastPostTimestamp ?: return
        _state.value = _state.value.copy(isLoadingMore = true)
        viewModelScope.launch {
            try {
                val snapshot = loadRemainingPostsSnapshot(lastTimestamp)
                val posts = snapshot.children.map { toPostItem(it) }.sortedWith(PostsViewModelLoadRemainingPostsComparator())
                // New posts are appended after the current ones. Later pages count as having more
                // only with at least 5 children, so a page of 3 ends paging. An empty page keeps
                // the old cursor.
                _state.value = _state.value.copy(
                    posts = _state.value.posts + posts,
                    hasMorePosts = snapshot.childrenCount >= 5,
                    isLoadingMore = false,
                    lastPostTimestamp = posts.lastOrNull()?.created_at ?: lastTimestamp
                )
            } catch (e: Exception) {
                _state.value = _state.value.copy(isLoadingMore = false, error = "Ошибка загрузки: ${e.message}")
            }
        }
    }

    private suspend fun toPostItem(child: DataSnapshot): PostItem {
        @Suppress("UNCHECKED_CAST")
        val fields = child.value as Map<String, Any>
        // The counts stay 0 unless the callback of getReactionCounts assigns them.
        var likes = 0
        var dislikes = 0
        getReactionCounts(FirebaseDatabase.getInstance().getReference("posts/${child.key}/reactions"), child.key!!) { l, d ->
            likes = l
            dislikes = d
        }
        // Each comment costs one more read to resolve its author's username.
        val comments = loadCommentsSnapshot(child).children.map { comment ->
            @Suppress("UNCHECKED_CAST")
            val commentFields = comment.value as Map<String, Any?>
            Comment(
                comment.key!!,
                comment.text("user_id") ?: "",
                loadCommentUserSnapshot(commentFields).text("username") ?: "",
                comment.text("text") ?: "",
                comment.text("created_at")
            )
        }
        // images keeps only String elements, and userReaction is whatever is stored under this
        // viewer's uid in the post's reactions.
        return PostItem(
            id = child.key!!,
            user_id = child.text("user_id") ?: "",
            username = fetchUserSnapshot(fields).text("username") ?: "",
            content = child.text("content") ?: "",
            images = (fields["images"] as? List<*>)?.filterIsInstance<String>() ?: emptyList(),
            created_at = child.text("created_at"),
            likes = likes,
            dislikes = dislikes,
            userReaction = fetchChildReactionsSnapshot(child).text(uid),
            comments = comments
        )
    }

    private fun updatePost(postId: String, change: (PostItem) -> PostItem) {
        // Posts with other ids are kept as they are; an unknown id leaves the list equal but still
        // publishes a new state.
        _state.value = _state.value.copy(posts = _state.value.posts.map { if (it.id == postId) change(it) else it })
    }

    // The same reaction again removes it.
    suspend fun react(postId: String, type: String) {
        val reactionsRef = FirebaseDatabase.getInstance().getReference("posts/$postId/reactions")
        // With userReaction "like", react("like") writes null, which deletes the entry, while
        // react("dislike") writes "dislike" over it. A post missing from the list counts as having
        // no reaction.
        val reaction = if (_state.value.posts.find { it.id == postId }?.userReaction == type) null else type
        reactionsRef.child(uid).setValue(reaction).await()
        // The counts are read back after the write, and the local post gets them together with the
        // new reaction.
        getReactionCounts(reactionsRef, postId) { likes, dislikes ->
            updatePost(postId) { it.copy(likes = likes, dislikes = dislikes, userReaction = reaction) }
        }
    }

    suspend fun editPost(postId: String, content: String) {
        // updateChildren changes only content and leaves the post's other fields as they are.
        FirebaseDatabase.getInstance().getReference("posts/$postId").updateChildren(mapOf("content" to content)).await()
        updatePost(postId) { it.copy(content = content) }
    }

    suspend fun deletePost(postId: String) {
        FirebaseDatabase.getInstance().getReference("posts/$postId").removeValue().await()
        _state.value = _state.value.copy(posts = _state.value.posts.filter { it.id != postId })
    }
}

class PostsViewModelFactory(private val uid: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PostsViewModel::class.java)) {
            return PostsViewModel(uid) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
