/*
 * Shows the message at the given index as a card. It is marked as the user's own when its sender
 * matches the current Firebase user id. A long press stores it as the selected message.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth

@Composable
internal fun LazyItemScope.MessageListItem(
    items: List<Message>,
    index: Int,
    selectedMessage: MutableState<Message?>
) {
    // Indexing throws if the index lies outside the list.
    val message = items[index]
    val isOwnMessage =
        message.senderId == FirebaseAuth.getInstance().currentUser?.uid
    MessageCard(
        message = message,
        isOwnMessage = isOwnMessage,
        onLongClick = { selectedMessage.value = message }
    )
}
