/*
 * Shows a clear button for the posts search field. Tapping it empties the query state that the
 * caller shares with the field.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PostsSearchClearButton(private val searchQuery: MutableState<String>) {

    @Composable
    operator fun invoke() {
        // Nothing is emitted for an empty query, so the button appears only once text is typed and
        // disappears after clearing.
        if (searchQuery.value.length > 0) {
            IconButton(
                onClick = { searchQuery.value = "" },
                content = { Icon(imageVector = Icons.Rounded.Close, contentDescription = null) }
            )
        }
    }
}
