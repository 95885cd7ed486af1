/*
 * Feeds each change in the list's layout info to PostsLoadMoreCollector, which decides whether to
 * ask the view model for more posts.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun observeLazyListLoadMore(
    lazyListState: LazyListState,
    viewModel: PostsViewModel,
    state: State<PostsState>
) {
    // snapshotFlow emits again only when the layout info read here changes, and collect does not
    // return on its own, so cancelling the calling coroutine stops the observation.
    snapshotFlow {
        lazyListState.layoutInfo
    }.collect(
        PostsLoadMoreCollector(
            viewModel,
            state
        )
    )
}
