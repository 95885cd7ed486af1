package com.ObraTec.OfoxMessenger

/**
 * Immutable message record with ids, text, a Long timestamp and a status.
 */
data class Message(
    val id: String,
    val senderId: String,
    val content: String,
    val timestamp: Long,
    val status: String
)
