/*
 * Tests for viewing and editing profiles: placeholders and the masked email on the user's own
 * profile, the actions on another user's profile, an unknown uid, saving edits and handing them
 * back to the main page as an activity result, and sending and then accepting a friend request.
 */
package com.ObraTec.OfoxMessenger

import com.ObraTec.OfoxMessenger.network.ProfileCheckResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ProfileTest : ScreenTest() {
    @Test
    fun ownProfileShowsPlaceholdersAndRevealsEmail() {
        val main = launch(MainPageActivity::class.java, "uid" to "u1")
        click("Анна")
        follow(main, ProfileViewActivity::class.java)
        // u1 has no bio or birthday, so their placeholders show, and the email stays masked until
        // it is toggled.
        assertTrue(screen().containsAll(listOf("Редактировать профиль", "На связи", "Описание отсутствует", "Дата рождения: Не указана", "a***@mail.example")))
        click("Показать/скрыть")
        assertTrue("anna@mail.example" in screen())
    }

    @Test
    fun otherProfileOffersFriendshipAndChatWithoutEmailButton() {
        launch(ProfileViewActivity::class.java, "uid" to "u1", "friend_uid" to "u2")
        val screen = screen()
        assertTrue(screen.containsAll(listOf("Борис", "Фотограф", "Статус не указан", "Добавить в друзья", "Написать")))
        // Another user's profile shows neither the email toggle nor the edit button.
        assertFalse("Показать/скрыть" in screen || "Редактировать профиль" in screen)
    }

    @Test
    fun unknownUserIsNotFound() {
        launch(ProfileViewActivity::class.java, "uid" to "u1", "friend_uid" to "nobody")
        assertEquals(listOf("Пользователь не найден"), screen())
    }

    @Test
    fun editedProfileIsSavedAndHandedBackToMainPage() {
        val main = launch(MainPageActivity::class.java, "uid" to "u1")
        click("Анна")
        // Captured before follow consumes the started intent, so the result can later be delivered
        // back against this same request.
        val request = shadowOf(main).peekNextStartedActivityForResult()
        val profile = follow(main, ProfileViewActivity::class.java)
        click("Редактировать профиль")
        type("Статус", "Занята")
        type("О себе", "Люблю код")
        click("Сохранить")
        assertEquals("Люблю код", value("users/u1/bio"))
        assertTrue(screen().containsAll(listOf("Занята", "Люблю код")))
        // This result code is the one delivered back to the main page below.
        assertEquals(1001, shadowOf(profile).resultCode)
        val result = shadowOf(profile).resultIntent
        assertEquals("Занята", (result.getSerializableExtra("updated_profile") as ProfileCheckResponse).status)
        profile.finish()
        // Handing the result back must update the main page's profile without reloading it from
        // the database.
        shadowOf(main).receiveResult(request.intent, 1001, result)
        idle()
        assertTrue("Занята" in screen())
    }

    @Test
    fun friendRequestIsSentThenAcceptedFromNotification() {
        // u2 views u3, and the two are not friends.
        launch(ProfileViewActivity::class.java, "uid" to "u2", "friend_uid" to "u3")
        click("Добавить в друзья")
        // The push key is generated, so the single value under u3's notifications is taken
        // whatever its key.
        val request = (value("notifications/u3") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("u2", request["from_uid"])
        assertEquals("Борис хочет добавить вас в друзья", request["text"])
        assertEquals("Заявка отправлена", ShadowToast.getTextOfLatestToast())

        // u1 now accepts u3's pending request r1 from the sample data.
        val main = launch(MainPageActivity::class.java, "uid" to "u1")
        click("Вера хочет добавить вас в друзья")
        follow(main, ProfileViewActivity::class.java)
        click("Принять заявку")
        // Acceptance makes the friendship mutual and deletes the notification in the same update.
        assertEquals(true, value("users/u1/friends/u3"))
        assertEquals(true, value("users/u3/friends/u1"))
        assertNull(value("notifications/u1/r1"))
        assertEquals("Заявка принята", ShadowToast.getTextOfLatestToast())
    }
}
