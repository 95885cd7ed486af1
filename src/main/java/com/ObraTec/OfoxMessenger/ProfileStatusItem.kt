/*
 * Lazy-list item that shows the profile status in an InfoCard, using a placeholder text when the
 * response has a null status.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.runtime.Composable
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse

internal class ProfileStatusItem(
    private val profile: ProfileCheckResponse
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        InfoCard(
            title = "Статус",
            icon = Icons.Rounded.Info,
            content = profile.status ?: "Статус не указан"
        )
    }
}
