/*
 * Shows a short offline toast when the activity starts without a network and again whenever the
 * default network is lost. Registration happens at once, and the callback is unregistered when the
 * activity is destroyed.
 */
package com.ObraTec.OfoxMessenger.ui.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun enableInternetCheck(activity: ComponentActivity) {
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The network callback may run off the main thread, so the toast is posted to the UI thread.
    val showOffline = {
        activity.runOnUiThread { Toast.makeText(activity, "Нет подключения к интернету", Toast.LENGTH_SHORT).show() }
    }
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) = showOffline()
    }
    // The callback only reports a loss that happens after registration, so a start with no network
    // at all is checked here once.
    if (connectivityManager.activeNetwork == null) showOffline()
    connectivityManager.registerDefaultNetworkCallback(callback)
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
        // Ties unregistering to the activity lifecycle so the callback does not outlive it;
        // MainPageTest checks that no callbacks remain after destroy.
        override fun onDestroy(owner: LifecycleOwner) = connectivityManager.unregisterNetworkCallback(callback)
    })
}
