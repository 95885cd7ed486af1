/*
 * Shows one two-person chat: the activity builds a ChatViewModel from the "uid" and "friend_uid"
 * extras and hands it to ChatScreen, which renders the state it collects from the view model and
 * sends every user action back to it. Long-pressing a bubble stores that message in
 * selectedMessage, which opens an options sheet. Choosing delete sets showDeleteDialog, which
 * hides the sheet and shows a confirmation dialog that calls deleteMessage. Bubble layout and
 * copying are handled by MessageCard and copyToClipboard.
 */
package com.ObraTec.OfoxMessenger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ObraTec.OfoxMessenger.ui.common.enableInternetCheck
import com.ObraTec.OfoxMessenger.ui.theme.OfoxMessengerTheme

class ChatActivity : ComponentActivity() {
    /**
     * The factory lambda runs on first access of viewModel, after the intent is available; a
     * missing extra becomes an empty string and still goes into the chat path.
     */
    private val viewModel: ChatViewModel by viewModels {
        ChatViewModelFactory(intent.getStringExtra("uid") ?: "", intent.getStringExtra("friend_uid") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableInternetCheck(this)
        setContent { OfoxMessengerTheme { ChatScreen(viewModel) } }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(viewModel: ChatViewModel) {
    val context = LocalContext.current
    // The State holder itself, not only its current value, is passed to scrollToLatestMessage
    // below.
    val chatState = viewModel.state.collectAsState()
    val state = chatState.value
    val lazyListState = rememberLazyListState()
    val selectedMessage = remember { mutableStateOf<Message?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Keyed on the message count, so the scroll runs when a message is added or removed but not
    // when typing changes messageText; an empty list skips it.
    LaunchedEffect(state.messages.size) {
        if (state.messages.isNotEmpty()) scrollToLatestMessage(lazyListState, chatState)
    }
    Column(Modifier.fillMaxSize().background(Color(0xFF101010))) {
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = lazyListState) {
            items(state.messages.size) { MessageListItem(state.messages, it, selectedMessage) }
        }
        state.error?.let { Text(it, color = Color.Red) }
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(state.messageText, MessageTextUpdater(viewModel), Modifier.weight(1f), placeholder = { Text("Сообщение") })
            // The send button is hidden while isSending is true; sendMessage sets it before the
            // write and clears it on success or failure.
            AnimatedVisibility(!state.isSending) { MessageSendButton(state.messageText) { viewModel.sendMessage() } }
        }
    }
    // The sheet needs a selection and a closed delete dialog; opening the dialog hides the sheet
    // but keeps selectedMessage, so the confirm button can still read it.
    if (selectedMessage.value != null && !showDeleteDialog.value) {
        ModalBottomSheet(onDismissRequest = { selectedMessage.value = null }) {
            MessageBottomSheetContent(context, selectedMessage, showDeleteDialog)
        }
    }
    if (showDeleteDialog.value) {
        // Clearing both flags makes dismiss, cancel and confirm all end with neither sheet nor
        // dialog shown.
        val close = { showDeleteDialog.value = false; selectedMessage.value = null }
        // Confirm starts deleteMessage and closes at once; the removal finishes in the background,
        // and a failure shows up only as state.error.
        AlertDialog(
            onDismissRequest = close,
            title = { Text("Удалить сообщение?") },
            confirmButton = { TextButton(onClick = { selectedMessage.value?.let { viewModel.deleteMessage(it) }; close() }) { Text("Удалить") } },
            dismissButton = { TextButton(onClick = close) { Text("Отмена") } }
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageCard(message: Message, isOwnMessage: Boolean, onLongClick: () -> Unit) {
    // The full-width box puts the bubble at the end for own messages and at the start for others.
    Box(Modifier.fillMaxWidth().padding(8.dp, 4.dp), contentAlignment = if (isOwnMessage) Alignment.CenterEnd else Alignment.CenterStart) {
        // The click handler is empty, so only a long press does anything.
        Text(
            message.content,
            Modifier
                .background(if (isOwnMessage) Color(0xFFFF6B35) else Color(0xFF2A2A2A), RoundedCornerShape(16.dp))
                .combinedClickable(onClick = {}, onLongClick = onLongClick)
                .padding(12.dp),
            color = Color.White
        )
    }
}

/**
 * Copy is always offered, delete only for own messages; an overload with the same name for posts
 * is chosen by its different parameter types.
 */
@Composable
fun BottomSheetContent(message: Message, isOwnMessage: Boolean, onCopy: () -> Unit, onDelete: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        TextButton(onClick = onCopy) { Text("Копировать") }
        if (isOwnMessage) TextButton(onClick = onDelete) { Text("Удалить", color = Color.Red) }
    }
}

fun copyToClipboard(context: Context, text: String) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("message", text))
    Toast.makeText(context, "Скопировано", Toast.LENGTH_SHORT).show()
}
