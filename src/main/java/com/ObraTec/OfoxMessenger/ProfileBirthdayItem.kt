/*
 * Lazy-list item that puts a profile's birthday into an InfoCard, with a fallback text when the
 * response has no birthday.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cake
import androidx.compose.runtime.Composable
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse

internal class ProfileBirthdayItem(
    private val profile: ProfileCheckResponse
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // The label prefix is always kept, so a null birthday still reads as the prefix followed
        // by the fallback text.
        InfoCard(
            title = "Личная информация",
            icon = Icons.Rounded.Cake,
            content = "Дата рождения: ${profile.birthday ?: "Не указана"}"
        )
    }
}
