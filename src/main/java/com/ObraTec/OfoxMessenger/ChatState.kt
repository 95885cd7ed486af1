/*
 * Holds the chat screen's messages, draft text, sending flag and optional error.
 */
package com.ObraTec.OfoxMessenger

data class ChatState(
    val messages: List<Message> = emptyList(),
    val messageText: String = "",
    val isSending: Boolean = false,
    val error: String? = null
)
