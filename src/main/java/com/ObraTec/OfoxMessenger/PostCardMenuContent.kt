/*
 * Fills a post's options sheet through BottomSheetContent. The edit and delete callbacks only set
 * dialog flags owned by the caller, which must watch those states to actually show the dialogs.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ObraTec.OfoxMessenger.ui.dialogs.DialogController

class PostCardMenuContent(
    private val post: PostItem,
    private val currentUid: String,
    private val showEditDialog: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A post counts as the user's own only when its user_id equals currentUid exactly.
        val isOwnProfile = post.user_id == currentUid
        BottomSheetContent(
            post = post,
            isOwnProfile = isOwnProfile,
            onEditClick = { showEditDialog.value = true },
            onDeleteClick = { showDeleteDialog.value = true },
            onFeatureClick = { DialogController.showComingSoonDialog() }
        )
    }
}
