/*
 * Draws the posts screen's top bar, which switches between a title and a search field using
 * MutableState holders owned by the caller. The button flips isSearchActive. The field writes each
 * edit into searchQuery, so the caller reads the query from there. Alpha and scale arrive as
 * State<Float> and are read only while the field is shown.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Top bar of the posts screen: title or search field, plus the search toggle button.
@Composable
internal fun PostsSearchBarContent(
    isSearchActive: MutableState<Boolean>,
    searchQuery: MutableState<String>,
    searchBarAlpha: State<Float>,
    searchBarScale: State<Float>
) {
    // windowInsetsPadding comes before background, so the dark fill starts below the status bar.
    // The 16/8 dp padding comes after it, so it sits inside the fill.
    Row(
        modifier = Modifier.fillMaxWidth().windowInsetsPadding(
            WindowInsets.statusBars
        ).background(
            Color(0xFF101010)
        ).padding(
            horizontal = 16.dp, vertical = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Nothing here clears searchQuery when search is toggled off, so the old text is still
        // there when the field reopens.
        if (isSearchActive.value) {
            // Each keystroke is written back into searchQuery, and the field shows it on the next
            // recomposition.
            // Alpha and scale are applied before clip and background, so the fade and scale also
            // affect the rounded grey fill. weight(1f) gives the field all width left beside the
            // 40 dp button.
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { query -> searchQuery.value = query },
                modifier = Modifier
                    .weight(1f).alpha(searchBarAlpha.value).scale(searchBarScale.value).clip(
                        RoundedCornerShape(24.dp)
                    ).background(
                        Color(0xFF2A2A2A),
                        RoundedCornerShape(24.dp)
                    ),
                textStyle = MaterialTheme.typography.bodyMedium,
                placeholder = { SearchPlaceholder() },
                leadingIcon = { SearchLeadingIcon() },
                trailingIcon = {
                    PostsSearchClearButton(
                        searchQuery
                    )()
                },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    cursorColor = Color(
                        0xFFFF6B35
                    ),
                    focusedBorderColor = Color(
                        0xFFFF6B35
                    ),
                    unfocusedBorderColor = Color(
                        0xFF333333
                    )
                )
            )
        } else {
            // Both branches use weight(1f), so the button stays at the right end in either state.
            Text(
                text = "Лента",
                modifier = Modifier.weight(
                    1f
                ),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Flipping the flag recomposes the row and swaps the title and the field. Clipping to a
        // circle before background makes the 40 dp grey fill round.
        IconButton(
            onClick = { isSearchActive.value = !isSearchActive.value },
            modifier = Modifier.size(
                40.dp
            ).clip(CircleShape).background(
                Color(
                    0xFF2A2A2A
                )
            )
        ) {
            // The icon gets the same isSearchActive holder, and the value it returns is invoked at
            // once as the button content.
            PostsSearchToggleIcon(
                isSearchActive
            )()
        }
    }
}
