/*
 * Provides one app-wide "coming soon" dialog. Any code calls
 * DialogController.showComingSoonDialog, and a GlobalDialogHost placed in a composition shows the
 * dialog for as long as the flag stays set.
 */
package com.ObraTec.OfoxMessenger.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

object DialogController {
    /**
     * This is Compose state, so setting it recomposes every GlobalDialogHost that reads it; both
     * dismissing and the OK button reset it to false.
     */
    internal val comingSoon = mutableStateOf(false)

    fun showComingSoonDialog() {
        comingSoon.value = true
    }
}

@Composable
fun GlobalDialogHost() {
    if (DialogController.comingSoon.value) {
        AlertDialog(
            onDismissRequest = { DialogController.comingSoon.value = false },
            title = { Text("Скоро") },
            text = { Text("Эта функция скоро появится") },
            confirmButton = { TextButton(onClick = { DialogController.comingSoon.value = false }) { Text("OK") } }
        )
    }
}
