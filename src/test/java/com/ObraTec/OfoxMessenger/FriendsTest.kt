/*
 * Tests for the friends screen. The friends tab lists only the user's friends, the all-users tab
 * lists everyone except the user, search narrows either list by name regardless of case, tapping a
 * user opens their profile, and each kind of empty result shows its own message.
 */
package com.ObraTec.OfoxMessenger

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendsTest : ScreenTest() {
    @Test
    fun tabsAndSearchListUsersAndOpenTheirProfile() {
        val main = launch(MainPageActivity::class.java, "uid" to "u1")
        click("Друзья")
        val friends = follow(main, FriendsActivity::class.java)
        assertTrue(screen().containsAll(listOf("Друзья (1)", "Борис")) && "Вера" !in screen())
        click("Все пользователи")
        // u1 leaves itself out of all users, so the count is 2.
        assertTrue(screen().containsAll(listOf("Все пользователи (2)", "Борис", "Вера")) && "Анна" !in screen())
        // A lowercase query still matches the capitalised name.
        type("Поиск", "вер")
        assertFalse("Борис" in screen())
        click("Вера")
        // The profile is opened with the tapped user's uid as friend_uid.
        assertEquals("u3", follow(friends, ProfileViewActivity::class.java).intent.getStringExtra("friend_uid"))
    }

    @Test
    fun emptyResultsExplainThemselves() {
        // u3 has no friends in the sample data.
        launch(FriendsActivity::class.java, "uid" to "u3")
        assertTrue("У вас пока нет друзей" in screen())
        type("Поиск", "нет такого")
        assertTrue("Друзья не найдены" in screen())
        click("Все пользователи")
        assertTrue("Пользователи не найдены" in screen())
    }
}
