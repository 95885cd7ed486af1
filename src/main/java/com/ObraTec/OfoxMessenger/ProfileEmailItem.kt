/*
 * Lazy-list item that passes the profile email, and whether the profile is the viewer's own, to
 * EmailCard.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse

internal class ProfileEmailItem(
    private val profile: ProfileCheckResponse,
    private val profileState: ProfileViewState
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // The !! throws NullPointerException on a null email, so this item may only be added when
        // the email is present.
        EmailCard(
            email = profile.email!!,
            isOwnProfile = profileState.isOwnProfile
        )
    }
}
