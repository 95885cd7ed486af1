package com.ObraTec.OfoxMessenger

import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse

/**
 * Defaults describe the first frame: still loading, no data, treated as own profile.
 */
data class ProfileViewState(
    val isLoading: Boolean = true,
    val profileData: ProfileCheckResponse? = null,
    val error: String? = null,
    val isOwnProfile: Boolean = true,
    val isProcessingFriendRequest: Boolean = false,
    val userNotFound: Boolean = false // Поле для отслеживания случая, когда пользователь не найден
)
