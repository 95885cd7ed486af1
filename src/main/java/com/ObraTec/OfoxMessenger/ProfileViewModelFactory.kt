/*
 * Builds a ProfileViewModel from the given uid and optional friendUid. An omitted friendUid is
 * passed on as null.
 */
package com.ObraTec.OfoxMessenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory(
    private val uid: String,
    private val friendUid: String? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes when the requested class is ProfileViewModel or one of its supertypes.
        // That makes the unchecked cast sound.
        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProfileViewModel(uid, friendUid) as T
        }
        // A request for any other ViewModel class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
