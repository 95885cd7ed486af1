package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal suspend fun scrollToLatestMessage(
    lazyListState: LazyListState,
    stateDelegate: State<ChatState>
) {
    // Targets the last index, so messages must be non-empty when this runs.
    lazyListState.animateScrollToItem(
        stateDelegate.value.messages.size - 1
    )
}
