/*
 * Draws the eye icon for an email card's show/hide toggle. It reads the shared masked flag on each
 * composition, so the icon recomposes when that flag changes.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class EmailCardVisibilityIcon(
    private val masked: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A masked email shows the Visibility (reveal) icon, and an unmasked one shows
        // VisibilityOff. The icon shows the action a tap would take, not the current state.
        Icon(
            imageVector = if (masked.value) Icons.Rounded.Visibility else Icons.Rounded.VisibilityOff,
            contentDescription = "Показать/скрыть",
            tint = Color(0xFFFF6B35)
        )
    }
}
