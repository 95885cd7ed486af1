/*
 * Shows the main page for the user whose uid arrives in the launching intent. Depending on state,
 * it shows a loading spinner, an error text, or a scrolling list with the profile header,
 * navigation buttons, news and notifications. The activity creates a MainPageViewModel for that
 * uid and renders its state flow through MainScreen. Tapping the header opens ProfileViewActivity
 * for a result, and a returned profile is passed back to the view model.
 */
package com.ObraTec.OfoxMessenger

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ObraTec.OfoxMessenger.network.NewsItem
import com.ObraTec.OfoxMessenger.network.NotificationItem
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse
import com.ObraTec.OfoxMessenger.ui.common.enableInternetCheck
import com.ObraTec.OfoxMessenger.ui.dialogs.GlobalDialogHost
import com.ObraTec.OfoxMessenger.ui.theme.OfoxMessengerTheme

class MainPageActivity : ComponentActivity() {
    /**
     * The factory reads uid only on first access to viewModel, so viewModel must not be touched
     * before onCreate assigns uid; an earlier access would throw on the unset lateinit field.
     */
    private val viewModel: MainPageViewModel by viewModels { MainPageViewModelFactory(uid) }
    private lateinit var uid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableInternetCheck(this)
        // A missing extra becomes an empty string rather than null, so the view model is still
        // built, with an empty uid.
        uid = intent.getStringExtra("uid") ?: ""
        setContent {
            OfoxMessengerTheme {
                // uid is already assigned above, so this first read of viewModel can safely run
                // the factory.
                val state by viewModel.state.collectAsState()
                GlobalDialogHost()
                MainScreen(
                    state,
                    viewModel,
                    {
                        val intent = Intent(this, ProfileViewActivity::class.java).apply {
                            putExtra("uid", uid)
                        }
                        // The request code 1001 here is the one onActivityResult checks; the
                        // profile screen must also finish with result code 1001, not RESULT_OK,
                        // for its changes to be applied.
                        @Suppress("DEPRECATION")
                        startActivityForResult(intent, 1001)
                    }
                )
            }
        }
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancel, leaves the shown data as it was.
        if (requestCode == 1001 && resultCode == 1001) {
            // The safe cast yields null for a missing extra or an object of another type, and then
            // nothing is updated.
            val updatedProfile = data?.getSerializableExtra("updated_profile") as? ProfileCheckResponse
            if (updatedProfile != null) {
                viewModel.updateMainPageData(updatedProfile)
            }
        }
    }
}

@Composable
fun MainScreen(state: MainPageState, viewModel: MainPageViewModel, onProfileClick: () -> Unit) {
    val context = LocalContext.current
    val data = state.mainPageData
    Box(Modifier.fillMaxSize().background(Color(0xFF101010)), contentAlignment = Alignment.Center) {
        // Branch order matters: while isLoading is true the spinner shows even if data already
        // exists, and only after loading ends does a null mainPageData show the error.
        when {
            state.isLoading -> CircularProgressIndicator(color = Color(0xFFFF6B35))
            // Falls back to a fixed message when the state carries no error text.
            data == null -> Text(state.error ?: "Ошибка загрузки", color = Color.White)
            else -> LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
                item {
                    // The whole username and status block is the tap target that opens the profile
                    // screen for a result.
                    Column(Modifier.fillMaxWidth().clickable(onClick = onProfileClick)) {
                        Text(data.profile.username, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                        Text(data.profile.status ?: "", color = Color.White.copy(alpha = 0.7f))
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each pair maps a button label to the activity it starts; both receive
                        // the view model's uid rather than the intent extra.
                        listOf("Лента" to PostsActivity::class.java, "Друзья" to FriendsActivity::class.java).forEach { (label, activity) ->
                            Button(
                                onClick = { context.startActivity(Intent(context, activity).putExtra("uid", viewModel.uid)) },
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF6B35))
                            ) { Text(label) }
                        }
                    }
                    Text("Новости", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                }
                // Keys are prefixed per list, so a news item and a notification that share id 5
                // become "news/5" and "notification/5" and stay distinct in the same LazyColumn.
                items(
                    data.news.size,
                    MainScreenItemKey({ "news/" + it.id }, data.news),
                    MainScreenItemContentType(MainScreenDefaultContentType, data.news)
                ) { MainScreenNewsItemContent(data.news).invoke(this, it, currentComposer, 0) }
                item { Text("Уведомления", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold) }
                items(
                    data.notifications.size,
                    MainScreenItemKey({ "notification/" + it.id }, data.notifications),
                    MainScreenItemContentType(MainScreenDefaultContentType, data.notifications)
                ) { MainScreenNotificationItemContent(data.notifications).invoke(this, it, currentComposer, 0) }
            }
        }
    }
}

@Composable
fun NewsCard(item: NewsItem) {
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E))) {
        Column(Modifier.padding(12.dp)) {
            Text(item.title, color = Color.White, fontWeight = FontWeight.Bold)
            Text(item.content, color = Color.White)
            // A null creation time renders as an empty line instead of failing.
            Text(item.created_at ?: "", color = Color.Gray, fontSize = 12.sp)
        }
    }
}

@Composable
fun NotificationCard(item: NotificationItem) {
    val context = LocalContext.current
    // Reads the uid from the hosting activity's intent; if the context is not a MainPageActivity,
    // the cast yields null and an empty uid is sent.
    val uid = (context as? MainPageActivity)?.intent?.getStringExtra("uid") ?: ""
    Card(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable {
            // Started without a request code, so returning from this profile view never reaches
            // onActivityResult and does not refresh the main page.
            context.startActivity(
                Intent(context, ProfileViewActivity::class.java)
                    .putExtra("uid", uid)
                    .putExtra("friend_uid", item.from_uid)
                    .putExtra("notification_id", item.id)
            )
        },
        colors = CardDefaults.cardColors(containerColor = Color(0xFF2A2A2A))
    ) {
        Text(item.text, Modifier.padding(12.dp), color = Color.White)
    }
}
