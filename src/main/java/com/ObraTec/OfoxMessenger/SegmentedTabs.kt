/*
 * Draws the two-option tab switch inside a single-choice segmented button row. Each segment
 * compares its key with the shared tab state to decide whether it is selected, and a click writes
 * its key back into that state. Composables that read the same holder, such as the empty-state
 * message or count header, then update their text.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SegmentedTabs(
    private val selectedTab: MutableState<String>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: SingleChoiceSegmentedButtonRowScope) {
        // The with(scope) block is needed so that Modifier.weight from the row scope is available.
        // Equal weights split the row width evenly between the two segments.
        with(scope) {
            listOf(
                "friends" to "Друзья",
                "users" to "Все пользователи"
            ).forEachIndexed { index, (tab, label) ->
                // Only the outer corners of the first and last segments are rounded
                val shape = when (index) {
                    0 -> RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp)
                    1 -> RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp)
                    else -> RoundedCornerShape(0.dp)
                }
                // Colours depend only on selection: the selected segment gets the orange container
                // and the other gets a dark container with dimmed text.
                SegmentedButton(
                    selected = selectedTab.value == tab,
                    onClick = { selectedTab.value = tab },
                    shape = shape,
                    modifier = Modifier.weight(1f),
                    colors = SegmentedButtonDefaults.colors(
                        activeContainerColor = Color(0xFFFF6B35),
                        activeContentColor = Color.White,
                        inactiveContainerColor = Color(0xFF1E1E1E),
                        inactiveContentColor = Color.White.copy(alpha = 0.7f)
                    ),
                    label = { TabLabelContent(label)() }
                )
            }
        }
    }
}
