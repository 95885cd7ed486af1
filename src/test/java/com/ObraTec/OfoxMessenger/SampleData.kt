/*
 * Shared test fixture: ScreenTest writes sampleData at the database root before every test, signs
 * in u1, and offers helpers to launch and follow activities and to find, read and act on on-screen
 * elements by their labels. Posts take their owner from n % 3, so p1, p4 and p7 belong to u2, p3
 * and p6 to u1, and p2 and p5 to u3, while p8 is then replaced by a fuller entry owned by u1.
 * Every action helper ends with idle, so the next read sees the screen after Compose has laid it
 * out again. Launched activities are tracked so that only the newest unfinished one and its
 * windows count as on screen.
 */
package com.ObraTec.OfoxMessenger

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The sample database: users u1 (signed in), u2 (u1's friend) and u3, eight posts, news,
// a friend request from u3 to u1 and a chat between u1 and u2.
val sampleData = mapOf(
    "users" to mapOf(
        "u1" to mapOf("username" to "Анна", "status" to "На связи", "email" to "anna@mail.example", "friends" to mapOf("u2" to true)),
        "u2" to mapOf("username" to "Борис", "bio" to "Фотограф", "friends" to mapOf("u1" to true)),
        "u3" to mapOf("username" to "Вера")
    ),
    "posts" to (1..8).associate { n ->
        "p$n" to mapOf(
            "user_id" to listOf("u1", "u2", "u3")[n % 3],
            "content" to "Пост номер $n",
            "created_at" to "2024-01-0${n}T10:00:00"
        )
    } + mapOf(
        "p8" to mapOf(
            "user_id" to "u1", "content" to "Пост номер 8", "created_at" to "2024-01-08T10:00:00",
            "images" to listOf("/img/1.jpg", "/img/2.jpg"),
            "reactions" to mapOf("u1" to "like", "u3" to "dislike"),
            "comments" to mapOf(
                "c1" to mapOf("user_id" to "u1", "text" to "Отлично", "created_at" to "2024-01-08T11:00:00"),
                "c2" to mapOf("user_id" to "u3", "text" to "Согласна", "created_at" to "2024-01-08T12:00:00")
            )
        )
    ),
    "news" to mapOf(
        "n1" to mapOf("title" to "Старая новость", "content" to "Текст один", "created_at" to "2024-01-01T09:00:00"),
        "n2" to mapOf("title" to "Свежая новость", "content" to "Текст два", "created_at" to "2024-02-01T09:00:00")
    ),
    "notifications" to mapOf("u1" to mapOf("r1" to mapOf("from_uid" to "u3", "text" to "Вера хочет добавить вас в друзья"))),
    "chats" to mapOf(
        "u1_u2" to mapOf(
            "m2" to mapOf("senderId" to "u2", "content" to "Привет, Анна", "timestamp" to 2000L, "status" to "sent"),
            "m1" to mapOf("senderId" to "u1", "content" to "Привет, Борис", "timestamp" to 1000L, "status" to "sent")
        )
    )
)

// Puts the sample data into the database stand-in, signs u1 in and reads the screens through
// the semantics trees of the windows on screen, newest first (dialogs and sheets are windows of their own).
abstract class ScreenTest {
    val database: FirebaseDatabase = FirebaseDatabase.getInstance()

    @Before
    fun loadSampleData() {
        // Replaces the whole tree, so each test starts from the same data whatever earlier tests
        // wrote.
        database.getReference("").setValue(sampleData)
        FirebaseAuth.getInstance().currentUser = FirebaseUser("u1")
    }

    // Lets the last animations end, so that Compose's frame dispatch is not left waiting in the next test.
    @After
    fun settle() = ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)

    // Reads the task's result at once without awaiting it, so this relies on get having completed
    // by the time it returns.
    fun value(path: String) = database.getReference(path).get().result.value

    // Every extra is a String pair and is put into a fresh Intent.
    fun <T : Activity> launch(activity: Class<T>, vararg extras: Pair<String, String>): T =
        launch(activity, Intent().apply { extras.forEach { putExtra(it.first, it.second) } })

    // Launch order matters, because composeRoots treats the last activity that is not finishing as
    // the one on screen.
    private val activities = mutableListOf<Activity>()

    // setup drives the activity through create, start and resume, and idle then lets its first
    // load and layout run.
    fun <T : Activity> launch(activity: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activity, intent).setup().get().also { activities += it; idle() }

    // Starts the activity that `from` asked for, after checking which one it is.
    fun <T : Activity> follow(from: Activity, activity: Class<T>): T {
        // Consumes the next started intent, so follow calls take intents in the order they were
        // started; the assertion fails when a different screen was asked for.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(activity.name, intent.component!!.className)
        // The started intent is reused as it is, so its extras reach the new activity.
        return launch(activity, intent)
    }

    // Compose lays out again only when it draws, which Robolectric does not do by itself.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle() = repeat(2) {
        // Runs the main looper for up to 100 ms and then forces measure and layout on every shown
        // Compose root; a second round lets work posted by the first layout settle.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        composeRoots().forEach { it.measureAndLayoutForTest() }
    }

    private fun composeRoots(): List<RootForTest> {
        // Through reflection, WindowManagerGlobal's mViews lists every window's root view in the
        // order the windows were added.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") val views = field.get(global) as List<View>
        // A depth-first search for Compose roots in a window's view tree; a RootForTest is not
        // searched any further.
        fun find(v: View): List<RootForTest> =
            if (v is RootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it)) } else emptyList()
        // Only the newest activity that is not finishing, and the windows it opened, are on screen.
        val shown = activities.lastOrNull { !it.isFinishing } ?: return emptyList()
        // The decor views of every other tracked activity, whether finishing or not.
        val hidden = activities.filter { it !== shown }.map { it.window.decorView }
        // Windows added before the shown activity's decor view are dropped, and later ones are
        // kept only if still attached and not another activity's; reversing puts the newest first,
        // so a dialog comes before the chat beneath it.
        return views.drop(views.indexOf(shown.window.decorView)).filter { it.isAttachedToWindow && it !in hidden }.reversed().flatMap { find(it) }
    }

    // Unmerged trees keep each text and content description on its own node instead of merging
    // them into a clickable parent.
    fun roots() = composeRoots().map { it.semanticsOwner.unmergedRootSemanticsNode }

    // A node's labels are its text pieces, then its content descriptions, then an edit field's
    // current value.
    private fun labels(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    // Pre-order, depth first: each node comes before its children.
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    // Every text, content description and field value on screen, newest window first.
    fun screen(): List<String> = roots().flatMap { all(it) }.flatMap { labels(it) }

    // Returns the first node carrying the label in newest-window-first order; when none does, the
    // error lists everything on screen.
    fun node(label: String) = roots().flatMap { all(it) }.firstOrNull { label in labels(it) } ?: error("\"$label\" not on screen: ${screen()}")

    private fun <T : Function<Boolean>> holder(label: String, action: SemanticsPropertyKey<AccessibilityAction<T>>) =
        generateSequence(node(label)) { it.parent }.first { action in it.config }

    private fun <T : Function<Boolean>> act(label: String, action: SemanticsPropertyKey<AccessibilityAction<T>>): T =
        holder(label, action).config[action].action!!

    // Checks the node that would receive the click, not the labelled node itself.
    fun isEnabled(label: String) = SemanticsProperties.Disabled !in holder(label, SemanticsActions.OnClick).config

    fun click(label: String) { act(label, SemanticsActions.OnClick).invoke(); idle() }
    fun longClick(label: String) { act(label, SemanticsActions.OnLongClick).invoke(); idle() }
    // SetText replaces the field's whole text; the label can be a placeholder or the field's
    // current text, as PostsTest uses it.
    fun type(label: String, text: String) { act(label, SemanticsActions.SetText).invoke(AnnotatedString(text)); idle() }
}
