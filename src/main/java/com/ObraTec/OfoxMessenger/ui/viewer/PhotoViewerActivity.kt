/*
 * Shows one image full screen. start puts the URL into the "url" extra, and onCreate reads it back
 * and hands it to Coil's AsyncImage on a black background, scaled to fit whole. A close button in
 * the top-right corner finishes the activity.
 */
package com.ObraTec.OfoxMessenger.ui.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

class PhotoViewerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the activity was started without the extra.
        val url = intent.getStringExtra("url")
        setContent {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                AsyncImage(model = url, contentDescription = "Фото", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                // Declared after the image inside the Box, so it is drawn on top of it; its
                // content description is the label PostsTest clicks.
                IconButton(onClick = { finish() }, modifier = Modifier.align(Alignment.TopEnd)) {
                    Icon(Icons.Rounded.Close, contentDescription = "Закрыть", tint = Color.White)
                }
            }
        }
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, PhotoViewerActivity::class.java).putExtra("url", url))
        }
    }
}
