/*
 * Lazy-list item that hands ProfileHeader what it needs: profile data from the response, the view
 * model, the uid, the edit callback and the notification id, plus own-profile and friend-request
 * flags from the view state.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse

internal class ProfileHeaderItem(
    private val profileState: ProfileViewState,
    private val profile: ProfileCheckResponse,
    private val viewModel: ProfileViewModel,
    private val uid: String,
    private val onNavigateToProfileEdit: () -> Unit,
    private val notificationId: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // The arguments are positional, so their order must match ProfileHeader's parameter order
        // exactly.
        ProfileHeader(
            profile,
            viewModel,
            uid,
            onNavigateToProfileEdit,
            notificationId,
            profileState.isOwnProfile,
            profileState.isProcessingFriendRequest
        )
    }
}
