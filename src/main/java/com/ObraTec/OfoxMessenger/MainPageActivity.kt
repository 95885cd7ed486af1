package com.ObraTec.OfoxMessenger

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse
import com.ObraTec.OfoxMessenger.ui.common.enableInternetCheck
import com.ObraTec.OfoxMessenger.ui.dialogs.GlobalDialogHost
import com.ObraTec.OfoxMessenger.ui.theme.OfoxMessengerTheme

class MainPageActivity : ComponentActivity() {
    /**
     * The factory reads uid when viewModel is first accessed, so it must not be touched before uid
     * is assigned in onCreate.
     */
    private val viewModel: MainPageViewModel by viewModels { MainPageViewModelFactory(uid) }
    private lateinit var uid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableInternetCheck(this)
        uid = intent.getStringExtra("uid") ?: ""
        setContent {
            OfoxMessengerTheme {
                val state by viewModel.state.collectAsState()
                GlobalDialogHost()
                MainScreen(
                    state,
                    viewModel,
                    {
                        val intent = Intent(this, ProfileViewActivity::class.java).apply {
                            putExtra("uid", uid)
                        }
                        @Suppress("DEPRECATION")
                        startActivityForResult(intent, 1001)
                    }
                )
            }
        }
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the profile request with a result code of 1001 is handled; other results, including
        // a cancel, leave the page data unchanged.
        if (requestCode == 1001 && resultCode == 1001) {
            // A missing extra, or one of another type, becomes null, and the update is skipped.
            val updatedProfile = data?.getSerializableExtra("updated_profile") as? ProfileCheckResponse
            if (updatedProfile != null) {
                viewModel.updateMainPageData(updatedProfile)
            }
        }
    }
}
