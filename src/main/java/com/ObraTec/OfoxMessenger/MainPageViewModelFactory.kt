/*
 * Builds a MainPageViewModel that carries the uid given to the factory. Asking for any other
 * ViewModel class throws IllegalArgumentException.
 */
package com.ObraTec.OfoxMessenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainPageViewModelFactory(private val uid: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MainPageViewModel::class.java)) {
            return MainPageViewModel(uid) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
