/*
 * Runs under Robolectric's JUnit runner with the screen height fixed at 1000dp, so this single
 * test method serves as the app's entry point.
 */
package com.ObraTec.OfoxMessenger

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The start: the sample data in the database stand-in, u1 signed in (the sign-in screen is not
// part of this project), MainPageActivity launched with uid=u1 and the texts on its (tall) screen printed.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class StartApp : ScreenTest() {
    @Test
    fun start() {
        launch(MainPageActivity::class.java, "uid" to "u1")
        screen().forEach { println(it) }
    }
}
