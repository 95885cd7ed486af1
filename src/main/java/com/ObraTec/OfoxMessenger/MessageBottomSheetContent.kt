/*
 * Fills the bottom sheet for the selected message. The message counts as the user's own when its
 * sender id equals the current Firebase user's id. Copy puts its text on the clipboard and clears
 * the selection. Delete only sets the dialog flag and leaves the selection in place.
 */
package com.ObraTec.OfoxMessenger

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth

@Composable
internal fun ColumnScope.MessageBottomSheetContent(
    context: Context,
    selectedMessage: MutableState<Message?>,
    showDeleteDialog: MutableState<Boolean>
) {
    // The non-null assertion throws if this runs while no message is selected.
    val message = selectedMessage.value!!

    BottomSheetContent(
        message = message,
        isOwnMessage = message.senderId == FirebaseAuth.getInstance().currentUser?.uid,
        onCopy = {
            copyToClipboard(context, message.content)
            selectedMessage.value = null
        },
        onDelete = {
            showDeleteDialog.value = true
        }
    )
}
