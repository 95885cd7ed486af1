/*
 * Shows what goes inside the save control for editing a post: a spinner while CreatePostState
 * reports an upload in progress, and otherwise the text label.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class EditPostSaveButton(private val state: CreatePostState) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // While isUploading is true, a 24dp white spinner takes the label's place. The label comes
        // back once the flag turns false.
        if (state.isUploading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = "Сохранить",
                fontSize = 14.sp
            )
        }
    }
}
