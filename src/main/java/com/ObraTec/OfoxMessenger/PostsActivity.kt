/*
 * Shows the post feed for one user. The activity builds PostsViewModel from the "uid" extra and
 * places GlobalDialogHost beside PostsScreen. On every recomposition, PostsScreen filters the
 * posts already in the view model's state by tab and search query. It lays them out in one
 * LazyColumn under the search bar and tab toggle, and leaves loading further pages to
 * observeLazyListLoadMore, which is given the list's scroll state.
 */
package com.ObraTec.OfoxMessenger

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ObraTec.OfoxMessenger.ui.common.enableInternetCheck
import com.ObraTec.OfoxMessenger.ui.dialogs.GlobalDialogHost
import com.ObraTec.OfoxMessenger.ui.theme.OfoxMessengerTheme

class PostsActivity : ComponentActivity() {
    /**
     * A missing extra becomes an empty uid.
     */
    private val viewModel: PostsViewModel by viewModels { PostsViewModelFactory(intent.getStringExtra("uid") ?: "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableInternetCheck(this)
        setContent {
            OfoxMessengerTheme {
                GlobalDialogHost()
                PostsScreen(viewModel)
            }
        }
    }
}

@Composable
fun PostsScreen(viewModel: PostsViewModel) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()
    // "all" shows every loaded post; any other value keeps only posts whose author id is in
    // state.friends.
    val selectedTab = remember { mutableStateOf("all") }
    val isSearchActive = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    // Both values animate toward 1 when search opens, and back to 0 and 0.8 when it closes;
    // PostsSearchBarContent receives them.
    val searchBarAlpha = animateFloatAsState(if (isSearchActive.value) 1f else 0f, label = "searchBarAlpha")
    val searchBarScale = animateFloatAsState(if (isSearchActive.value) 1f else 0.8f, label = "searchBarScale")
    val lazyListState = rememberLazyListState()
    // Keyed on the list state, so the observer starts once and keeps running; it receives the
    // State holder rather than a snapshot.
    LaunchedEffect(lazyListState) { observeLazyListLoadMore(lazyListState, viewModel, state) }
    val postsState = state.value
    val query = searchQuery.value
    // The query matches content or author name case-insensitively: "cat" keeps a post saying "My
    // Cat", and an empty query keeps all. Only posts already loaded are searched.
    val posts = postsState.posts.filter {
        (selectedTab.value == "all" || it.user_id in postsState.friends) &&
            (it.content.contains(query, ignoreCase = true) || it.username.contains(query, ignoreCase = true))
    }
    Column(Modifier.fillMaxSize().background(Color(0xFF101010))) {
        PostsSearchBarContent(isSearchActive, searchQuery, searchBarAlpha, searchBarScale)
        LazyColumn(state = lazyListState) {
            item { PostsTabToggleItem(selectedTab) }
            // The empty-state item waits until loading is over, so it does not appear during the
            // first load.
            if (posts.isEmpty() && !postsState.isLoading) {
                item { PostsEmptyStateItem(selectedTab) }
            }
            // Items are addressed by index into the filtered list, and
            // PostsItemContentTypeFunction supplies each one's content type.
            items(posts.size, contentType = PostsItemContentTypeFunction(NullContentType, posts)) {
                PostsItemContent(posts, context, viewModel)(this, it)
            }
            // One spinner serves both the first load and later pages.
            if (postsState.isLoading || postsState.isLoadingMore) {
                item { CircularProgressIndicator(Modifier.padding(16.dp), color = Color(0xFFFF6B35)) }
            }
        }
    }
}

@Composable
fun ModernToggle(selected: String, onSelect: (String) -> Unit, compact: Boolean, label1: String, value1: String, label2: String, value2: String) {
    // A button takes the selected colour when selected equals its value; compact only shrinks the
    // padding.
    Row(Modifier.padding(if (compact) 4.dp else 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(label1 to value1, label2 to value2).forEach { (label, value) ->
            Button(
                onClick = { onSelect(value) },
                colors = ButtonDefaults.buttonColors(containerColor = if (selected == value) Color(0xFFFF6B35) else Color(0xFF2A2A2A))
            ) { Text(label, color = Color.White) }
        }
    }
}

@Composable
fun SearchPlaceholder() = Text("Поиск постов", color = Color.Gray)

@Composable
fun SearchLeadingIcon() = Icon(Icons.Rounded.Search, contentDescription = null, tint = Color.Gray)
