/*
 * Animates the list to the newest message, which is the last index.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal suspend fun scrollToLatestMessage(
    lazyListState: LazyListState,
    state: State<ChatState>
) {
    // Three messages give target index 2, while an empty list gives -1.
    lazyListState.animateScrollToItem(
        state.value.messages.size - 1
    )
}
