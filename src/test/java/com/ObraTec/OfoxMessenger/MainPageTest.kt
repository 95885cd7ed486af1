/*
 * Tests for the main page. It shows the user's name and status, the navigation entries, news
 * newest first and the pending friend request; an unknown uid ends with only a not-found message;
 * and a lost network shows the offline toast until the activity is destroyed. The tall screen
 * qualifier gives room for all the checked items to be laid out.
 */
package com.ObraTec.OfoxMessenger

import android.net.ConnectivityManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MainPageTest : ScreenTest() {
    @Test
    fun showsUserNewsNewestFirstAndNotifications() {
        launch(MainPageActivity::class.java, "uid" to "u1")
        val screen = screen()
        assertTrue(screen.containsAll(listOf("Анна", "На связи", "Лента", "Друзья", "Вера хочет добавить вас в друзья")))
        // The newer news item must be present and must come before the older one, so its index
        // must be at least 0 and smaller than the older one's.
        assertTrue(screen.indexOf("Свежая новость") in 0 until screen.indexOf("Старая новость"))
    }

    @Test
    fun unknownUserEndsLoadingWithError() {
        launch(MainPageActivity::class.java, "uid" to "nobody")
        assertEquals(listOf("Пользователь не найден"), screen())
    }

    @Test
    fun lostNetworkShowsMessageUntilDestroyed() {
        // Built without a uid extra, since only the network callback matters here.
        val controller = Robolectric.buildActivity(MainPageActivity::class.java).setup()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Reports a loss to every registered callback.
        connectivity.networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        idle()
        assertEquals("Нет подключения к интернету", ShadowToast.getTextOfLatestToast())
        controller.destroy()
        // After destroy, the observer added by enableInternetCheck has unregistered the callback.
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
