/*
 * Lists other users and lets the user narrow them to friends or search them by name. FriendsScreen
 * loads all users and the current user's friend ids with two one-shot reads through produceState.
 * It then filters that list again on every recomposition, using the selected tab and the query.
 * Tapping a row hands the Friend to the activity's callback, which opens ProfileViewActivity for
 * that user rather than a chat.
 */
package com.ObraTec.OfoxMessenger

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ObraTec.OfoxMessenger.network.Friend
import com.ObraTec.OfoxMessenger.network.text
import com.ObraTec.OfoxMessenger.ui.common.enableInternetCheck
import com.ObraTec.OfoxMessenger.ui.theme.OfoxMessengerTheme
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

class FriendsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableInternetCheck(this)
        // A missing extra becomes "", which is then used both to exclude self and to build the
        // friends path.
        val uid = intent.getStringExtra("uid") ?: ""
        setContent {
            OfoxMessengerTheme {
                FriendsScreen(uid) { friend ->
                    startActivity(Intent(this, ProfileViewActivity::class.java).putExtra("uid", uid).putExtra("friend_uid", friend.uid))
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendsScreen(uid: String, onFriendClick: (Friend) -> Unit) {
    val database = FirebaseDatabase.getInstance()
    // produceState has no keys, so each list is read once when the screen enters composition, and
    // it stays empty until the read returns.
    val users by produceState(emptyList<Friend>()) {
        value = database.getReference("users").get().await().children.filter { it.key != uid }.map {
            Friend(it.key!!, it.text("username") ?: "", it.text("avatar_url"), it.text("status"))
        }
    }
    val friendIds by produceState(emptyList<String>()) {
        // Only the child keys are used as friend ids; their values are ignored.
        value = database.getReference("users/$uid/friends").get().await().children.mapNotNull { it.key }
    }
    val selectedTab = remember { mutableStateOf("friends") }
    val searchQuery = remember { mutableStateOf("") }
    // In the "friends" tab, only users whose uid is in friendIds pass; any other tab value passes
    // everyone. The case-insensitive substring test lets an empty query match all users, and "an"
    // match "Fan_Club".
    val shown = users.filter {
        (selectedTab.value != "friends" || it.uid in friendIds) && it.username.contains(searchQuery.value, ignoreCase = true)
    }
    Column(Modifier.fillMaxSize().background(Color(0xFF101010)).padding(16.dp)) {
        OutlinedTextField(searchQuery.value, { searchQuery.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Поиск") }, singleLine = true)
        // SegmentedTabs returns a composable lambda that is invoked with the row's scope; the
        // header and empty-state helpers are called the same way.
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(vertical = 8.dp)) { SegmentedTabs(selectedTab)(this) }
        FriendsCountHeader(shown.size, selectedTab)()
        if (shown.isEmpty()) {
            EmptyStateMessage(searchQuery, selectedTab)()
        } else {
            LazyColumn {
                items(shown.size) {
                    val user = shown[it]
                    Column(Modifier.fillMaxWidth().clickable(onClick = FriendClickAction(onFriendClick, user)).padding(12.dp)) {
                        Text(user.username, color = Color.White)
                        // The status line is drawn only when the user has a status.
                        user.status?.let { status -> Text(status, color = Color.White.copy(alpha = 0.7f)) }
                    }
                }
            }
        }
    }
}
