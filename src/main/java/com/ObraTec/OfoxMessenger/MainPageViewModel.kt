/*
 * Loads the main page for one user in sequence: the profile, then all news, then that user's
 * notifications, and publishes them together as one MainPageResponse. Every outcome replaces the
 * whole MainPageState, which also clears isLoading.
 */
package com.ObraTec.OfoxMessenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ObraTec.OfoxMessenger.network.MainPageResponse
import com.ObraTec.OfoxMessenger.network.NewsItem
import com.ObraTec.OfoxMessenger.network.NotificationItem
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse
import com.ObraTec.OfoxMessenger.network.text
import com.ObraTec.OfoxMessenger.network.toProfile
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class MainPageViewModel(val uid: String) : ViewModel() {
    private val _state = MutableStateFlow(MainPageState())
    val state: StateFlow<MainPageState> = _state

    init {
        viewModelScope.launch {
            try {
                val database = FirebaseDatabase.getInstance()
                val user = database.getReference("users/$uid").get().await()
                // A missing user ends loading early, so news and notifications are never fetched.
                if (!user.exists()) {
                    _state.value = MainPageState(isLoading = false, error = "Пользователь не найден")
                    return@launch
                }
                // The query returns items in ascending created_at order; reversing puts the latest
                // first.
                val news = database.getReference("news").orderByChild("created_at").get().await().children.reversed().map {
                    NewsItem(it.key!!, it.text("title") ?: "", it.text("content") ?: "", it.text("created_at"))
                }
                // Notifications keep the order the read returns them in; a missing sender or text
                // becomes "".
                val notifications = database.getReference("notifications/$uid").get().await().children.map {
                    NotificationItem(it.key!!, it.text("from_uid") ?: "", it.text("text") ?: "", it.text("created_at"))
                }
                _state.value = MainPageState(isLoading = false, mainPageData = MainPageResponse(user.toProfile(), news, notifications))
            } catch (e: Exception) {
                _state.value = MainPageState(isLoading = false, error = "Ошибка загрузки: ${e.message}")
            }
        }
    }

    fun updateMainPageData(profile: ProfileCheckResponse) {
        // While mainPageData is null, after a failed or unfinished load, the safe call yields null
        // and the new profile is dropped.
        _state.value = _state.value.copy(mainPageData = _state.value.mainPageData?.copy(profile = profile))
    }
}
