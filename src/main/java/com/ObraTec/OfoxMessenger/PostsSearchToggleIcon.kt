/*
 * Draws the orange search-toggle icon. Its image and accessibility label follow the shared
 * isSearchActive flag. Flipping that flag is left to whatever wraps this icon.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class PostsSearchToggleIcon(private val isSearchActive: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // An active search shows the close icon with a close label; otherwise the search icon
        // shows with an open label.
        Icon(
            imageVector = if (isSearchActive.value) Icons.Rounded.Close else Icons.Rounded.Search,
            contentDescription = if (isSearchActive.value) "Закрыть поиск" else "Открыть поиск",
            tint = Color(0xFFFF6B35)
        )
    }
}
