/*
 * Binds one Friend to a click callback so it can be passed as a no-argument handler.
 */
package com.ObraTec.OfoxMessenger

import com.ObraTec.OfoxMessenger.network.Friend

internal class FriendClickAction(
    private val onFriendClick: (Friend) -> Unit,
    private val user: Friend
) : () -> Unit {

    override fun invoke() {
        onFriendClick(user)
    }
}
