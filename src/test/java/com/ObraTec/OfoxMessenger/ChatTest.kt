/*
 * Robolectric tests for the chat screen, opened from u2's profile as seen by u1. They check that
 * messages appear in timestamp order even though they are stored out of order, that sending writes
 * a message with its sender and status, that blank text cannot be sent, and that the long-press
 * menu copies any message but offers deletion only for the user's own.
 */
package com.ObraTec.OfoxMessenger

import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest : ScreenTest() {
    private fun openChat(): ChatActivity {
        val profile = launch(ProfileViewActivity::class.java, "uid" to "u1", "friend_uid" to "u2")
        click("Написать")
        return follow(profile, ChatActivity::class.java)
    }

    /**
     * Takes only the message maps stored under chats/u1_u2 and drops their keys.
     */
    private fun messages() = (value("chats/u1_u2") as Map<*, *>).values.map { it as Map<*, *> }

    @Test
    fun messagesShowInTimeOrderAndSendCopyWork() {
        val chat = openChat()
        // The sample data stores m2 before m1, but m1's timestamp of 1000 comes before m2's 2000,
        // so m1's text is shown first.
        assertEquals(listOf("Привет, Борис", "Привет, Анна"), screen().take(2))
        type("Сообщение", "Как дела?")
        click("Отправить")
        val sent = messages().single { it["content"] == "Как дела?" }
        assertEquals("u1", sent["senderId"])
        assertEquals("sent", sent["status"])
        // The new message follows the two older ones on screen.
        assertEquals(listOf("Привет, Борис", "Привет, Анна", "Как дела?", ""), screen().take(4))

        // A message from the other user gets a copy action but no delete action.
        longClick("Привет, Анна")
        assertFalse("Удалить" in screen())
        click("Копировать")
        val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Привет, Анна", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun blankTextIsNotSent() {
        openChat()
        type("Сообщение", "   ")
        assertFalse(isEnabled("Отправить"))
        click("Отправить")
        // Only the two sample messages remain.
        assertEquals(2, messages().size)
    }

    @Test
    fun ownMessageIsDeletedAfterConfirmation() {
        openChat()
        longClick("Привет, Борис")
        // The first click opens the confirmation. screen lists the newest window first, so this
        // second click hits the dialog's button.
        click("Удалить")
        click("Удалить")
        assertNull(value("chats/u1_u2/m1"))
        assertFalse("Привет, Борис" in screen())
    }
}
