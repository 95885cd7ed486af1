/*
 * Shows a centred, dimmed message for an empty list, picked from the current search text and the
 * selected tab. Both values are read from shared MutableState holders, so the text changes when
 * other code writes to them.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class EmptyStateMessage(
    private val searchQuery: MutableState<String>,
    private val selectedTab: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Only the friends tab with an empty query gets its own text. Every non-friends tab
            // shows the same users text whatever the query: for query "a" and tab "users", the
            // users-not-found message appears.
            val message =
                if (searchQuery.value.isEmpty()) {
                    if (selectedTab.value == "friends") {
                        "У вас пока нет друзей"
                    } else {
                        "Пользователи не найдены"
                    }
                } else if (selectedTab.value == "friends") {
                    "Друзья не найдены"
                } else {
                    "Пользователи не найдены"
                }
            Text(
                text = message,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 16.sp,
            )
        }
    }
}
