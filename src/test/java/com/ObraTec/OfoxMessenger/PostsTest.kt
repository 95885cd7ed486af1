/*
 * Tests for the posts feed: ordering and paging, the friends and search filters, reactions,
 * comment and post deletion, editing, sharing, and opening an image. Most of them act on p8, owned
 * by u1, which has two images, a like from u1, a dislike from u3 and two comments.
 */
package com.ObraTec.OfoxMessenger

import androidx.compose.ui.semantics.SemanticsActions
import com.ObraTec.OfoxMessenger.ui.viewer.PhotoViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PostsTest : ScreenTest() {
    private fun openFeed(): PostsActivity {
        val main = launch(MainPageActivity::class.java, "uid" to "u1")
        click("Лента")
        return follow(main, PostsActivity::class.java)
    }

    private fun scrollToEnd() {
        // Takes the first node that can scroll, which is the feed list, and scrolls it far past
        // its end so the end of the list is reached.
        val list = roots().flatMap { all(it) }.first { SemanticsActions.ScrollBy in it.config }
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100000f)
        idle()
    }

    @Test
    fun feedShowsNewestPostsThenLoadsOlderOnesAtTheEnd() {
        openFeed()
        assertTrue(screen().containsAll(listOf("Общая лента", "Анна", "2024-01-08T10:00:00", "Пост номер 8", "Анна: Отлично", "Вера: Согласна", " 1")))
        // Each scroll to the end makes the feed load more, and three scrolls are enough for the
        // oldest post to appear.
        repeat(3) { scrollToEnd() }
        assertTrue("Пост номер 1" in screen())
    }

    @Test
    fun pagingFlagsFollowThePages() {
        // Built directly without an activity; the first page holds only the two newest posts.
        val viewModel = PostsViewModel("u1")
        assertEquals(listOf("p8", "p7"), viewModel.state.value.posts.map { it.id })
        assertTrue(viewModel.state.value.hasMorePosts)
        // With p8 and p7 loaded, this call adds five more, p6 down to p2, and lastPostTimestamp
        // becomes p2's created_at, the oldest one loaded.
        viewModel.loadRemainingPosts()
        assertEquals(listOf("p8", "p7", "p6", "p5", "p4", "p3", "p2"), viewModel.state.value.posts.map { it.id })
        assertEquals("2024-01-02T10:00:00", viewModel.state.value.lastPostTimestamp)
        assertTrue(viewModel.state.value.hasMorePosts)
        // The next call adds p1, so all eight posts are loaded and neither more posts nor a
        // running load remain.
        viewModel.loadRemainingPosts()
        assertEquals(8, viewModel.state.value.posts.size)
        assertFalse(viewModel.state.value.hasMorePosts || viewModel.state.value.isLoadingMore)
    }

    @Test
    fun friendsTabAndSearchFilterPosts() {
        openFeed()
        click("Друзья")
        // u2 is u1's only friend, and p7 belongs to u2 (7 % 3 = 1), while p8 is u1's own.
        assertTrue("Пост номер 7" in screen() && "Пост номер 8" !in screen())
        click("Открыть поиск")
        type("Поиск постов", "вера")
        // u3 is not u1's friend, so the friends tab has no match.
        assertTrue("Нет постов от друзей" in screen())
        click("Общая лента")
        // The search field keeps its text across the tab switch, so it is found by that text.
        type("вера", "борис")
        assertTrue("Пост номер 7" in screen() && "Пост номер 8" !in screen())
        type("борис", "нет такого")
        assertTrue("Нет постов" in screen())
    }

    @Test
    fun reactionsToggleAndCountsFollow() {
        openFeed()
        // u1 already likes p8, so pressing like again removes the reaction.
        click("Нравится")
        assertNull(value("posts/p8/reactions/u1"))
        click("Не нравится")
        assertEquals("dislike", value("posts/p8/reactions/u1"))
        // With u1's like gone and u1's dislike added to u3's, the counts become 0 likes and 2
        // dislikes.
        assertTrue(screen().containsAll(listOf(" 0", " 2")))
    }

    @Test
    fun ownCommentIsDeleted() {
        openFeed()
        // c1 is u1's own comment.
        click("Удалить комментарий")
        assertNull(value("posts/p8/comments/c1"))
        assertFalse("Анна: Отлично" in screen())
        assertEquals("Комментарий удалён успешно", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownPostIsEditedSharedAndDeleted() {
        openFeed()
        click("Меню поста")
        click("Редактировать")
        type("Пост номер 8", "Новый текст")
        click("Сохранить")
        assertEquals("Новый текст", value("posts/p8/content"))
        assertTrue("Новый текст" in screen())
        click("Меню поста")
        click("Поделиться")
        // Sharing opens a dialog that OK closes before the post is deleted with confirmation.
        click("OK")
        click("Удалить")
        click("Удалить")
        assertNull(value("posts/p8"))
        assertFalse("Новый текст" in screen())
    }

    @Test
    fun tappedImageOpensPhotoViewer() {
        val feed = openFeed()
        click("Изображение поста 1")
        val viewer = follow(feed, PhotoViewerActivity::class.java)
        // The viewer gets the stored relative image path resolved to a full URL.
        assertEquals("https://api.messenger.example/img/1.jpg", viewer.intent.getStringExtra("url"))
        click("Закрыть")
        assertTrue(viewer.isFinishing)
    }
}
