/*
 * Screen state that starts loading, with no page data and no error.
 */
package com.ObraTec.OfoxMessenger

import com.ObraTec.OfoxMessenger.network.MainPageResponse

data class MainPageState(
    val isLoading: Boolean = true,
    val mainPageData: MainPageResponse? = null,
    val error: String? = null
)
