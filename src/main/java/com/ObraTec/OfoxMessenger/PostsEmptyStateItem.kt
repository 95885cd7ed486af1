/*
 * Shows the white, 16 dp padded message for an empty posts list, with wording that depends on the
 * selected tab.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun PostsEmptyStateItem(
    selectedTab: MutableState<String>
) {
    // Only the exact value "all" gets "No posts"; any other value, including "friends", gets the
    // "No posts from friends" wording.
    Text(
        text = if (selectedTab.value == "all") "Нет постов" else "Нет постов от друзей",
        modifier = Modifier.padding(
            16.dp
        ),
        color = Color.White
    )
}
