/*
 * Draws one post and routes its actions to PostsViewModel. The card shows the author, time, text,
 * an image pager, like and dislike buttons and the comments, with a delete icon on the viewer's
 * own comments. Three flags drive the overlays: showMenu opens a bottom sheet, which leads to the
 * edit or delete dialog, and closeAll resets all three. Every action runs a suspend call of the
 * view model in the composable's coroutine scope, and the card changes only when the view model's
 * state delivers a new post.
 */
package com.ObraTec.OfoxMessenger

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.ThumbDown
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostCard(post: PostItem, currentUserId: String, viewModel: PostsViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showMenu = remember { mutableStateOf(false) }
    val showEditDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Resetting all three flags at once lets any dismiss, cancel or finished action leave the card
    // with no overlay open.
    val closeAll = { showMenu.value = false; showEditDialog.value = false; showDeleteDialog.value = false }
    Card(Modifier.fillMaxWidth().padding(8.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E))) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(post.username, color = Color.White, fontWeight = FontWeight.Bold)
                    // created_at is shown as stored; a null value prints nothing.
                    Text(post.created_at ?: "", color = Color.Gray, fontSize = 12.sp)
                }
                IconButton(onClick = { showMenu.value = true }) { Icon(Icons.Rounded.MoreVert, "Меню поста", tint = Color.White) }
            }
            Text(post.content, color = Color.White)
            if (post.images.isNotEmpty()) {
                // One loading flag is shared by every page of this post's pager.
                val isImageLoading = remember { mutableStateOf(false) }
                HorizontalPager(rememberPagerState { post.images.size }, Modifier.fillMaxWidth().height(240.dp)) {
                    PostCardImagePage(post.images, context, isImageLoading)(this, it)
                }
            }
            Row {
                // A button is highlighted when userReaction matches its type; tapping the
                // highlighted one again clears the reaction in react.
                ReactionButton(Icons.Rounded.ThumbUp, "Нравится", post.likes, post.userReaction == "like") { scope.launch { viewModel.react(post.id, "like") } }
                ReactionButton(Icons.Rounded.ThumbDown, "Не нравится", post.dislikes, post.userReaction == "dislike") { scope.launch { viewModel.react(post.id, "dislike") } }
            }
            post.comments.forEach { comment ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${comment.username}: ${comment.text}", Modifier.weight(1f), color = Color.White.copy(alpha = 0.8f))
                    if (comment.user_id == currentUserId) {
                        IconButton(onClick = {
                            scope.launch {
                                // The delete callback gets a flag and a message; only the message
                                // is shown, as a Toast.
                                viewModel.deleteComment(post.id, comment.id) { _, message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
                            }
                        }) { Icon(Icons.Rounded.Delete, "Удалить комментарий", tint = Color.Gray) }
                    }
                }
            }
        }
    }
    // The sheet is hidden while either dialog is open even though showMenu stays true, so choosing
    // edit or delete swaps the sheet for the dialog; closeAll later clears the menu flag too.
    if (showMenu.value && !showEditDialog.value && !showDeleteDialog.value) {
        ModalBottomSheet(onDismissRequest = closeAll) { PostCardMenuContent(post, currentUserId, showEditDialog, showDeleteDialog)(this) }
    }
    if (showEditDialog.value) {
        // These states are remembered inside the if, so they leave composition when the dialog
        // closes, and each opening starts a fresh draft from post.content.
        val text = remember { mutableStateOf(post.content) }
        val editState = remember { mutableStateOf(CreatePostState()) }
        AlertDialog(
            onDismissRequest = closeAll,
            title = { Text("Редактировать пост") },
            text = { OutlinedTextField(text.value, { text.value = it }) },
            confirmButton = {
                Button(onClick = {
                    scope.launch {
                        // isUploading disables the Save button while editPost runs; after it
                        // returns, the state is reset and all overlays close.
                        editState.value = CreatePostState(isUploading = true)
                        viewModel.editPost(post.id, text.value)
                        editState.value = CreatePostState()
                        closeAll()
                    }
                }, enabled = !editState.value.isUploading) { EditPostSaveButton(editState.value)(this) }
            },
            dismissButton = { TextButton(onClick = closeAll) { Text("Отмена") } }
        )
    }
    if (showDeleteDialog.value) {
        // Confirm closes the overlays first and then starts deletePost; the card disappears once
        // the view model removes the post from its list.
        AlertDialog(
            onDismissRequest = closeAll,
            title = { Text("Удалить пост?") },
            confirmButton = { TextButton(onClick = { closeAll(); scope.launch { viewModel.deletePost(post.id) } }) { Text("Удалить") } },
            dismissButton = { TextButton(onClick = closeAll) { Text("Отмена") } }
        )
    }
}

@Composable
private fun ReactionButton(icon: ImageVector, description: String, count: Int, selected: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Icon(icon, description, tint = if (selected) Color(0xFFFF6B35) else Color.White)
        // The count follows a space after the icon, for example " 3".
        Text(" $count", color = Color.White)
    }
}

/**
 * Edit and delete appear only when isOwnProfile is true; share is always offered.
 */
@Composable
fun BottomSheetContent(post: PostItem, isOwnProfile: Boolean, onEditClick: () -> Unit, onDeleteClick: () -> Unit, onFeatureClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (isOwnProfile) {
            TextButton(onClick = onEditClick) { Text("Редактировать") }
            TextButton(onClick = onDeleteClick) { Text("Удалить", color = Color.Red) }
        }
        TextButton(onClick = onFeatureClick) { Text("Поделиться") }
    }
}
