/*
 * Data classes for profiles, main-page content, news, notifications and friends, plus DataSnapshot
 * helpers that turn a users node into a ProfileCheckResponse. ProfileCheckResponse is
 * Serializable, so it can be passed as an Intent extra.
 */
package com.ObraTec.OfoxMessenger.network

import com.google.firebase.database.DataSnapshot
import java.io.Serializable

data class ProfileCheckResponse(
    val uid: String,
    val username: String,
    val avatar_url: String? = null,
    val status: String? = null,
    val bio: String? = null,
    val birthday: String? = null,
    val email: String? = null
) : Serializable

data class MainPageResponse(
    val profile: ProfileCheckResponse,
    val news: List<NewsItem>,
    val notifications: List<NotificationItem>
)

data class NewsItem(val id: String, val title: String, val content: String, val created_at: String?)

data class NotificationItem(val id: String, val from_uid: String, val text: String, val created_at: String?)

data class Friend(val uid: String, val username: String, val avatar_url: String?, val status: String?)

/**
 * Yields null both when the child is absent and when it holds a value that is not a String, such
 * as a number or a map.
 */
fun DataSnapshot.text(name: String) = child(name).value as? String

// Reads a users/{uid} node.
fun DataSnapshot.toProfile() = ProfileCheckResponse(
    key ?: "", text("username") ?: "", text("avatar_url"), text("status"), text("bio"), text("birthday"), text("email")
)
