/*
 * Renders the post at the given index of items as a PostCard, passing the shared view model and
 * the user id taken from the hosting PostsActivity intent, or an empty id otherwise.
 */
package com.ObraTec.OfoxMessenger

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PostsItemContent(
    val items: List<PostItem>,
    val context: Context,
    val viewModel: PostsViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items.
        val post = items[index]
        // Безопасно извлекаем currentUserId из Activity
        val currentUserId = (context as? PostsActivity)?.intent?.getStringExtra("uid") ?: ""
        
        PostCard(
            post = post,
            currentUserId = currentUserId,
            viewModel = viewModel
        )
    }
}
