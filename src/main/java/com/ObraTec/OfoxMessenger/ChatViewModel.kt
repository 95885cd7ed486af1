/*
 * Holds one chat's messages in a single StateFlow of ChatState, which every operation replaces
 * with a copy. The init block reads all messages once. sendMessage and deleteMessage write to
 * Firebase first and change the local list only after the write succeeds. Failures become text in
 * error instead of being thrown.
 */
package com.ObraTec.OfoxMessenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ObraTec.OfoxMessenger.network.text
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class ChatViewModel(private val uid: String, private val friendUid: String) : ViewModel() {
    /**
     * Sorting the two ids gives both users the same path: uid "b" with friendUid "a", and the
     * reverse, both yield "chats/a_b".
     */
    private val chatRef = FirebaseDatabase.getInstance().getReference("chats/" + listOf(uid, friendUid).sorted().joinToString("_"))
    private val _state = MutableStateFlow(ChatState())
    val state: StateFlow<ChatState> = _state

    init {
        viewModelScope.launch {
            try {
                // Missing fields fall back to "", and a timestamp that is not a Long becomes 0L.
                val messages = chatRef.get().await().children.map {
                    Message(
                        it.key!!,
                        it.text("senderId") ?: "",
                        it.text("content") ?: "",
                        it.child("timestamp").value as? Long ?: 0L,
                        it.text("status") ?: ""
                    )
                }
                // Ascending timestamp order puts the newest message last, where the screen scrolls
                // to; entries read as 0L sort first.
                _state.value = _state.value.copy(messages = messages.sortedBy { it.timestamp })
            } catch (e: Exception) {
                _state.value = _state.value.copy(error = "Ошибка загрузки: ${e.message}")
            }
        }
    }

    fun updateMessageText(text: String) {
        _state.value = _state.value.copy(messageText = text)
    }

    fun sendMessage() {
        val text = _state.value.messageText
        if (text.isBlank()) return
        _state.value = _state.value.copy(isSending = true, error = null)
        viewModelScope.launch {
            try {
                val ref = chatRef.push()
                val message = Message(ref.key!!, uid, text, System.currentTimeMillis(), "sent")
                ref.setValue(
                    mapOf("senderId" to message.senderId, "content" to message.content, "timestamp" to message.timestamp, "status" to message.status)
                ).await()
                // messageText is reset here, which also drops anything typed while the write was
                // pending; on failure below, the text is kept for another try.
                _state.value = _state.value.copy(messages = _state.value.messages + message, messageText = "", isSending = false)
            } catch (e: Exception) {
                _state.value = _state.value.copy(isSending = false, error = "Ошибка отправки: ${e.message}")
            }
        }
    }

    fun deleteMessage(message: Message) {
        viewModelScope.launch {
            try {
                chatRef.child(message.id).removeValue().await()
                // List minus removes the first element equal to message by data-class equality.
                _state.value = _state.value.copy(messages = _state.value.messages - message)
            } catch (e: Exception) {
                _state.value = _state.value.copy(error = "Ошибка удаления: ${e.message}")
            }
        }
    }
}

class ChatViewModelFactory(private val uid: String, private val friendUid: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ChatViewModel, or a supertype of it, can be created; any other class throws.
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            return ChatViewModel(uid, friendUid) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
