/*
 * Wraps content in a Material 3 dark color scheme with a few fixed colors; every color not listed
 * keeps darkColorScheme's default.
 */
package com.ObraTec.OfoxMessenger.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun OfoxMessengerTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Color(0xFFFF6B35),
            background = Color(0xFF101010),
            surface = Color(0xFF1E1E1E),
            surfaceVariant = Color(0xFF2A2A2A),
            outline = Color(0xFF333333)
        ),
        content = content
    )
}
