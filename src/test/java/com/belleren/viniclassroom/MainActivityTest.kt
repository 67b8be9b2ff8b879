/*
 * Robolectric tests that run the real activities against the local ClassroomServer, with helpers
 * that start activities, poll until asynchronous work lands and read what an activity launched.
 * Starting any activity through start first creates the server and points RetrofitClient.baseUrl
 * at it. The dashboard test reuses the intent that sign-in launched.
 */
package com.belleren.viniclassroom

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/**
 * Created on first access; baseUrl is set at that moment, and the api getter reads it on every
 * call.
 */
val server by lazy { ClassroomServer().also { RetrofitClient.baseUrl = it.url } }

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
    server.let { Robolectric.buildActivity(type, intent).setup().get() }

/**
 * Polls up to 500 times, 10 ms apart (about 5 s), running queued main-looper tasks between polls
 * so Retrofit callbacks posted there are delivered; once check passes the remaining rounds do
 * nothing, and the receiver is returned even if check never passed.
 */
fun <T> T.await(check: T.() -> Boolean) = apply {
    repeat(500) {
        if (!check()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

// The activity or data started last, then extras.
fun Activity.started() = shadowOf(this).nextStartedActivity?.run {
    // nextStartedActivity removes the intent it returns, so each call sees the next launch or
    // null.
    listOfNotNull(component?.shortClassName ?: dataString, getStringExtra("url"), getStringExtra("title")).joinToString(" ")
}

/**
 * Waits until the activity finishes, which a successful login does, or shows an error.
 */
fun signIn(password: String = "asha-pass") = start(MainActivity::class.java).apply {
    findViewById<TextView>(R.id.emailInput).text = "asha@example.com"
    findViewById<TextView>(R.id.passwordInput).text = password
    findViewById<View>(R.id.loginButton).performClick()
}.await { isFinishing || text(R.id.errorText).isNotEmpty() }

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A wrong password shows the server message, a good one opens the dashboard, and a fresh
     * MainActivity then skips login because the token was saved.
     */
    @Test
    fun signInOpensTheDashboardAndIsKept() = assertEquals(
        listOf("Invalid email or password.", ".DashboardActivity", ".DashboardActivity"),
        listOf(signIn("wrong").text(R.id.errorText), signIn().started(), start(MainActivity::class.java).started())
    )
}

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    private fun Activity.rows(id: Int) = findViewById<ViewGroup>(id).let { List(it.childCount, it::getChildAt) }

    private fun Activity.tap(id: Int, view: View = window.decorView): String? {
        view.findViewById<View>(id).performClick()
        return started()
    }

    /**
     * The dashboard starts from the intent that sign-in launched, so a session token is already
     * stored.
     */
    @Test
    fun showsTheStudentsDataAndOpensIt() = with(
        start(DashboardActivity::class.java, shadowOf(signIn()).nextStartedActivity).await { !shown(R.id.dashboardProgress) }
    ) {
        assertEquals(
            "Welcome, Asha Plan: Monthly fee\nAmount: ₹1500\nPaid on: 2026-12-01\nNext due: 2027-01-01\nStatus: Paid",
            text(R.id.welcomeText) + " " + text(R.id.paymentText)
        )
        val videos = rows(R.id.videosList)
        assertEquals(
            listOf("Atoms", "Orbitals", "Spin", "Other", "Welcome", "Bonds", "Covalent"),
            videos.map { (it as? TextView ?: it.findViewById(R.id.itemTitle)).text.toString() }
        )
        // Each tap pops what it launched, null meaning nothing; the last entry checks that logout
        // cleared the token.
        val schedule = rows(R.id.scheduleList)
        assertEquals(
            listOf(
                "https://zoom.example.com/j/1", null, ".PdfViewerActivity https://example.com/1.pdf Shells",
                ".VideoPlayerActivity https://example.com/4.mp4 Orbitals", "https://wa.me/910000000000",
                "tel:+910000000000", ".MainActivity", null
            ),
            listOf(
                tap(R.id.joinButton, schedule[0]), tap(R.id.joinButton, schedule[1]),
                tap(R.id.openButton, rows(R.id.notesList)[1]), tap(R.id.openButton, videos[1]),
                tap(R.id.whatsappButton), tap(R.id.callButton), tap(R.id.logoutButton), SessionManager(this).getToken()
            )
        )
    }

    @Test
    fun viewersShowTheirTitleAndContent() {
        // The server has no context for lesson, so the download gets a 404 and the PDF viewer
        // should reach its error view; the video viewer only records the URI.
        val intent = Intent().putExtra("url", server.url + "lesson").putExtra("title", "Atoms")
        val pdf = start(PdfViewerActivity::class.java, intent).await { shown(R.id.pdfErrorText) }
        assertEquals(listOf("Atoms", false), listOf(pdf.text(R.id.pdfTitleText), pdf.shown(R.id.pdfProgress)))
        val player = start(VideoPlayerActivity::class.java, intent)
        val video = shadowOf(player.findViewById<VideoView>(R.id.playerView))
        assertEquals(
            listOf("Atoms", server.url + "lesson", ShadowVideoView.START),
            listOf(player.text(R.id.videoTitleText), video.videoURIString, video.currentVideoState)
        )
    }
}
