/*
 * Decides, on each layout change of the posts list, whether the user has reached the end and more
 * posts should be requested.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Requests the remaining posts once the last item of the list becomes visible.
internal class PostsLoadMoreCollector(
    private val viewModel: PostsViewModel,
    private val state: State<PostsState>
) : FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(value: LazyListLayoutInfo) {
        // With no visible items the index falls back to 0, so an empty list (totalItemsCount 0)
        // still passes the end-of-list check.
        val lastVisible =
            value.visibleItemsInfo.lastOrNull()?.index ?: 0
        // Example: with 20 items and index 19 visible, 19 >= 19 passes, and the call is made only
        // if state says more posts exist and no load is running.
        if (lastVisible >= value.totalItemsCount - 1 && state.value.hasMorePosts && !state.value.isLoadingMore) {
            viewModel.loadRemainingPosts()
        }
    }
}
