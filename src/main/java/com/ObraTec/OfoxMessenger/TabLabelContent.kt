/*
 * Renders a segment label on a single line without wrapping, cutting it off with an ellipsis if it
 * still overflows.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

internal class TabLabelContent(
    private val label: String
) {
    @Composable
    operator fun invoke() {
        // Length counts characters: "Все пользователи" has 16, so it gets 14 sp, while "Друзья"
        // has 6 and gets 16 sp.
        Text(
            text = label,
            // Longer labels get a smaller font so they fit in the segment
            fontSize = if (label.length > 12) 14.sp else 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
