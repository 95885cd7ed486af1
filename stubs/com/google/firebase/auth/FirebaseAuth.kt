// Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served here): it only holds
// the signed-in user, whom the sign-in screen (not part of this project), the start and tests set.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    /**
     * Writable here; the real SDK's is read-only.
     */
    var currentUser: FirebaseUser? = null

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser(val uid: String)
