/*
 * Shows a bold list heading with a count, followed by an 8 dp gap. The heading says friends when
 * the shared tab state equals "friends" and all users for any other value.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class FriendsCountHeader(
    private val count: Int,
    private val selectedTab: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The count is shown exactly as passed in and is not worked out here.
        Text(
            text = if (selectedTab.value == "friends") "Друзья ($count)" else "Все пользователи ($count)",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
    }
}
