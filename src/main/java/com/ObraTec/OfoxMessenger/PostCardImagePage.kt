/*
 * Draws one page of a post's image pager. The stored relative path is prefixed with the server
 * base, and the image is cropped to fill the page. Tapping it opens the full-screen photo viewer.
 * The load callbacks write to a MutableState shared with the caller, which lets the card follow
 * loading progress.
 */
package com.ObraTec.OfoxMessenger

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.ObraTec.OfoxMessenger.ui.viewer.PhotoViewerActivity

class PostCardImagePage(
    private val urls: List<String>,
    private val context: Context,
    private val isImageLoading: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The page must be a valid index into urls, or the lookup throws. Both success and error
        // clear the loading flag, so a failed load does not leave it set.
        AsyncImage(
            model = "https://api.messenger.example" + urls[page],
            contentDescription = "Изображение поста " + (page + 1),
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    PhotoViewerActivity.start(
                        context,
                        "https://api.messenger.example" + urls[page]
                    )
                },
            contentScale = ContentScale.Crop,
            onLoading = { isImageLoading.value = true },
            onSuccess = { isImageLoading.value = false },
            onError = { isImageLoading.value = false }
        )
    }
}
