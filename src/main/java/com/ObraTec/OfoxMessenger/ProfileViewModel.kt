/*
 * Loads one user's node from the Firebase Realtime Database users tree into a ProfileViewState
 * published through a StateFlow, then writes profile edits and friend requests back. The init
 * block starts the single load as soon as the view model exists, and the first copy of the state
 * already knows whether the profile is the viewer's own. updateProfile and the two friend-request
 * methods each launch their own coroutine in viewModelScope and report back through a callback.
 * Both friend-request methods go through processFriendRequest, which raises
 * isProcessingFriendRequest before the write and clears it afterwards.
 */
package com.ObraTec.OfoxMessenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse
import com.ObraTec.OfoxMessenger.network.toProfile
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileViewModel(private val uid: String, private val friendUid: String?) : ViewModel() {
    private val database = FirebaseDatabase.getInstance()
    /**
     * The profile is the viewer's own when no friendUid is given or it equals uid, so uid "u1"
     * with friendUid "u1" still counts as own.
     */
    private val _state = MutableStateFlow(ProfileViewState(isOwnProfile = friendUid == null || friendUid == uid))
    val state: StateFlow<ProfileViewState> = _state

    init {
        viewModelScope.launch {
            try {
                // Reads friendUid's node when one is set, otherwise uid's; a node that does not
                // exist leaves profileData null and sets userNotFound.
                val user = database.getReference("users/${friendUid ?: uid}").get().await()
                _state.value = _state.value.copy(
                    isLoading = false,
                    profileData = if (user.exists()) user.toProfile() else null,
                    userNotFound = !user.exists()
                )
            } catch (e: Exception) {
                // Any failure ends loading and keeps whatever profileData the state already had.
                _state.value = _state.value.copy(isLoading = false, error = "Ошибка загрузки: ${e.message}")
            }
        }
    }

    // Blank fields are removed, so the cards show their placeholders again.
    fun updateProfile(status: String, bio: String, birthday: String, onComplete: (ProfileCheckResponse) -> Unit) {
        // While no profile has loaded, this returns at once and onComplete is never called.
        val profile = _state.value.profileData ?: return
        // Every other field, such as username and email, is carried over unchanged from the loaded
        // profile.
        val updated = profile.copy(status = status.ifBlank { null }, bio = bio.ifBlank { null }, birthday = birthday.ifBlank { null })
        viewModelScope.launch {
            // Always writes to uid's own node, never to friendUid's; a null value in
            // updateChildren removes that child from the node.
            database.getReference("users/$uid")
                .updateChildren(mapOf("status" to updated.status, "bio" to updated.bio, "birthday" to updated.birthday)).await()
            // The state and the callback get the new profile only after the database write has
            // completed.
            _state.value = _state.value.copy(profileData = updated)
            onComplete(updated)
        }
    }

    /**
     * The notification is pushed under friendUid's node with a generated key, and the sender's
     * username is read first so the text can name them.
     */
    fun sendFriendRequest(onComplete: (Boolean, String) -> Unit) = processFriendRequest(onComplete, "Заявка отправлена") {
        val username = database.getReference("users/$uid/username").get().await().value
        database.getReference("notifications/$friendUid").push().setValue(
            mapOf(
                "from_uid" to uid,
                "text" to "$username хочет добавить вас в друзья",
                "created_at" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
            )
        ).await()
    }

    /**
     * A single multi-path update from the root applies both friends entries and removes the
     * notification together; the null value deletes notifications/uid/notificationId.
     */
    fun acceptFriendRequest(notificationId: String, onComplete: (Boolean, String) -> Unit) = processFriendRequest(onComplete, "Заявка принята") {
        database.getReference("").updateChildren(
            mapOf(
                "users/$uid/friends/$friendUid" to true,
                "users/$friendUid/friends/$uid" to true,
                "notifications/$uid/$notificationId" to null
            )
        ).await()
    }

    /**
     * The flag is set before the coroutine starts, so the UI sees it at once.
     */
    private fun processFriendRequest(onComplete: (Boolean, String) -> Unit, doneMessage: String, request: suspend () -> Unit) {
        _state.value = _state.value.copy(isProcessingFriendRequest = true)
        viewModelScope.launch {
            val result = runCatching { request() }
            _state.value = _state.value.copy(isProcessingFriendRequest = false)
            // On failure onComplete gets false and the error text; on success it gets true and
            // doneMessage.
            onComplete(result.isSuccess, result.exceptionOrNull()?.let { "Ошибка: ${it.message}" } ?: doneMessage)
        }
    }
}
