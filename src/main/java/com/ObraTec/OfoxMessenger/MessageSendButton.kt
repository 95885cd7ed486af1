/*
 * Draws a 40 dp circular send button. Its background, its icon tint and whether it is enabled all
 * depend on whether the draft has any non-whitespace character.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun AnimatedVisibilityScope.MessageSendButton(
    messageText: String,
    onSendClick: () -> Unit
) {
    IconButton(
        onClick = onSendClick,
        modifier = Modifier
            .size(40.dp)
            .background(
                if (messageText.isNotBlank()) {
                    Color(0xFFFF6B35)
                } else {
                    Color.Gray.copy(alpha = 0.3f)
                },
                CircleShape
            ),
        enabled = messageText.isNotBlank()
    ) {
        Icon(
            imageVector = Icons.Rounded.Send,
            contentDescription = "Отправить",
            modifier = Modifier.size(18.dp),
            tint = if (messageText.isNotBlank()) {
                Color.White
            } else {
                Color.Gray
            }
        )
    }
}
