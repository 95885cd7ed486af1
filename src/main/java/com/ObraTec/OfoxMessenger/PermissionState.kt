package com.ObraTec.OfoxMessenger

/**
 * Single mutable flag shared across the process, false until code sets it.
 */
object PermissionState {
    var needsNotificationPermission = false
}
