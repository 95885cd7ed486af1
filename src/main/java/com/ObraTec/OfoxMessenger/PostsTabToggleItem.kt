/*
 * Connects selectedTab to ModernToggle by passing its current value and a callback that writes the
 * chosen tab back.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun PostsTabToggleItem(
    selectedTab: MutableState<String>
) {
    // The "all" value here is the same string PostsEmptyStateItem compares against to pick its
    // message.
    ModernToggle(
        selectedTab.value, { tab -> selectedTab.value = tab }, false, "Общая лента", "all", "Друзья",
        "friends"
    )
}
