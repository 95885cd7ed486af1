/*
 * Shows a user's profile, either the viewer's own or another user's. The activity reads "uid",
 * "friend_uid" and "notification_id" from the intent, creates ProfileViewModel, and picks one
 * screen from its state: a spinner, a not-found text, an error text or the profile list.
 * ProfileHeader decides the actions. The viewer's own profile gets an edit button; other profiles
 * get a friend-request button plus a button that opens ChatActivity. Saving the edit dialog calls
 * updateProfile, whose callback sets a result on the activity for its caller.
 */
package com.ObraTec.OfoxMessenger

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse
import com.ObraTec.OfoxMessenger.ui.common.enableInternetCheck
import com.ObraTec.OfoxMessenger.ui.theme.OfoxMessengerTheme

class ProfileViewActivity : ComponentActivity() {
    /**
     * lazy defers reading the intent until first use, which also covers the view model factory
     * below.
     */
    private val uid by lazy { intent.getStringExtra("uid") ?: "" }
    /**
     * friend_uid is passed as it is and may be null.
     */
    private val viewModel: ProfileViewModel by viewModels { ProfileViewModelFactory(uid, intent.getStringExtra("friend_uid")) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableInternetCheck(this)
        // A non-empty id makes ProfileHeader offer to accept a request instead of sending one.
        val notificationId = intent.getStringExtra("notification_id") ?: ""
        setContent {
            OfoxMessengerTheme {
                val profileState by viewModel.state.collectAsState()
                val showEditDialog = remember { mutableStateOf(false) }
                val profile = profileState.profileData
                Box(Modifier.fillMaxSize().background(Color(0xFF101010)), contentAlignment = Alignment.Center) {
                    // Order matters: loading wins over userNotFound, and only then does a null
                    // profile show error, or a default text when error is null.
                    when {
                        profileState.isLoading -> CircularProgressIndicator(color = Color(0xFFFF6B35))
                        profileState.userNotFound -> Text("Пользователь не найден", color = Color.White)
                        profile == null -> Text(profileState.error ?: "Ошибка загрузки", color = Color.White)
                        else -> LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
                            item { ProfileHeaderItem(profileState, profile, viewModel, uid, { showEditDialog.value = true }, notificationId)(this) }
                            item { ProfileStatusItem(profile)(this) }
                            item { ProfileBioItem(profile)(this) }
                            item { ProfileBirthdayItem(profile)(this) }
                            // The email card is added only when the profile has an email.
                            if (profile.email != null) item { ProfileEmailItem(profile, profileState)(this) }
                        }
                    }
                }
                // The dialog also needs a loaded profile, so the flag alone cannot open it over
                // the spinner or an error.
                if (showEditDialog.value && profile != null) {
                    ProfileEditDialog(profile, { showEditDialog.value = false }) { status, bio, birthday ->
                        viewModel.updateProfile(status, bio, birthday) { setResult(1001, Intent().putExtra("updated_profile", it)) }
                        showEditDialog.value = false
                    }
                }
            }
        }
    }
}

@Composable
fun ProfileEditDialog(profile: ProfileCheckResponse, onDismiss: () -> Unit, onSave: (String, String, String) -> Unit) {
    // remember has no key, so the fields start from the profile as it was when the dialog opened,
    // with null values shown as empty.
    val status = remember { mutableStateOf(profile.status ?: "") }
    val bio = remember { mutableStateOf(profile.bio ?: "") }
    val birthday = remember { mutableStateOf(profile.birthday ?: "") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Редактировать профиль") },
        text = {
            Column {
                // The three fields share one editor; onSave gets their values in the order status,
                // bio, birthday.
                listOf("Статус" to status, "О себе" to bio, "Дата рождения" to birthday).forEach { (label, value) ->
                    OutlinedTextField(value.value, { value.value = it }, label = { Text(label) })
                }
            }
        },
        confirmButton = { Button(onClick = { onSave(status.value, bio.value, birthday.value) }) { Text("Сохранить") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } }
    )
}

@Composable
fun ProfileHeader(
    profile: ProfileCheckResponse,
    viewModel: ProfileViewModel,
    uid: String,
    onNavigateToProfileEdit: () -> Unit,
    notificationId: String,
    isOwnProfile: Boolean,
    isProcessingFriendRequest: Boolean
) {
    val context = LocalContext.current
    // The success flag is ignored; both outcomes show the message as a Toast.
    val showResult: (Boolean, String) -> Unit = { _, message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    val colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF6B35))
    Column(Modifier.fillMaxWidth().padding(bottom = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(profile.username, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        if (isOwnProfile) {
            Button(onClick = onNavigateToProfileEdit, colors = colors) { Text("Редактировать профиль") }
        } else {
            // With a notification id, the button accepts that request; otherwise it sends a new
            // one. Both are disabled while a request is being processed.
            if (notificationId.isNotEmpty()) {
                Button(onClick = { viewModel.acceptFriendRequest(notificationId, showResult) }, enabled = !isProcessingFriendRequest, colors = colors) { Text("Принять заявку") }
            } else {
                Button(onClick = { viewModel.sendFriendRequest(showResult) }, enabled = !isProcessingFriendRequest, colors = colors) { Text("Добавить в друзья") }
            }
            // Opens the chat with the viewer's uid and this profile's uid, the pair that
            // ChatViewModel sorts into one chat path.
            Button(
                onClick = { context.startActivity(Intent(context, ChatActivity::class.java).putExtra("uid", uid).putExtra("friend_uid", profile.uid)) },
                colors = colors
            ) { Text("Написать") }
        }
    }
}

@Composable
fun InfoCard(title: String, icon: ImageVector, content: String, maxLines: Int = Int.MAX_VALUE, action: @Composable () -> Unit = {}) {
    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E))) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = Color(0xFFFF6B35))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, color = Color.White, fontWeight = FontWeight.Bold)
                Text(content, color = Color.White.copy(alpha = 0.7f), maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            }
            action()
        }
    }
}

@Composable
fun EmailCard(email: String, isOwnProfile: Boolean) {
    val masked = remember { mutableStateOf(true) }
    // Masking keeps the first character and replaces the rest before "@": "jdoe@host" becomes
    // "j***@host". replaceBefore leaves an email without "@" unchanged.
    InfoCard("Email", Icons.Rounded.Email, if (masked.value) email.replaceBefore("@", email.take(1) + "***") else email) {
        // Only the owner gets the toggle; others always see the masked form.
        if (isOwnProfile) {
            IconButton(onClick = { masked.value = !masked.value }) { EmailCardVisibilityIcon(masked)() }
        }
    }
}
