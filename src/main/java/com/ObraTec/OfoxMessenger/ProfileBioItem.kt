package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Description
import androidx.compose.runtime.Composable
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse

internal class ProfileBioItem(
    private val profile: ProfileCheckResponse
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // A null bio gets a placeholder; the card shows at most 5 lines of it.
        InfoCard(
            title = "О себе",
            icon = Icons.Rounded.Description,
            content = profile.bio ?: "Описание отсутствует",
            maxLines = 5
        )
    }
}
