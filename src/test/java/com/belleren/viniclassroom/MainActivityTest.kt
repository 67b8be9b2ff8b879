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

val server by lazy { ClassroomServer().also { RetrofitClient.baseUrl = it.url } }

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
    server
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Runs the main looper until check() holds, for five seconds at most. */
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

/** What the activity started last: the activity or the data, then the extras. */
fun Activity.started() = shadowOf(this).nextStartedActivity?.run {
    listOfNotNull(component?.shortClassName ?: dataString, getStringExtra("url"), getStringExtra("title")).joinToString(" ")
}

fun signIn(password: String) = start(MainActivity::class.java).apply {
    findViewById<TextView>(R.id.emailInput).text = "asha@example.com"
    findViewById<TextView>(R.id.passwordInput).text = password
    findViewById<View>(R.id.loginButton).performClick()
}.await { isFinishing || text(R.id.errorText).isNotEmpty() }

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun signInOpensTheDashboardAndIsKept() {
        assertEquals("Invalid email or password.", signIn("wrong").text(R.id.errorText))
        assertEquals(".DashboardActivity", signIn("asha-pass").started())
        assertEquals(".DashboardActivity", start(MainActivity::class.java).started())
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    private fun Activity.rows(id: Int) = findViewById<ViewGroup>(id).let { List(it.childCount, it::getChildAt) }

    private fun Activity.tap(view: View, id: Int): String? {
        view.findViewById<View>(id).performClick()
        return started()
    }

    @Test
    fun showsTheStudentsDataAndOpensIt() {
        signIn("asha-pass").started()
        val dash = start(DashboardActivity::class.java).await { !shown(R.id.dashboardProgress) }
        assertEquals(
            "Welcome, Asha Plan: Monthly fee\nAmount: ₹1500\nPaid on: 2026-12-01\nNext due: 2027-01-01\nStatus: Paid",
            dash.text(R.id.welcomeText) + " " + dash.text(R.id.paymentText)
        )
        val videos = dash.rows(R.id.videosList)
        assertEquals(
            listOf("Atoms", "Orbitals", "Spin", "Other", "Welcome", "Bonds", "Covalent"),
            videos.map { (it as? TextView ?: it.findViewById(R.id.itemTitle)).text.toString() }
        )
        val schedule = dash.rows(R.id.scheduleList)
        val screen = dash.window.decorView
        assertEquals(
            listOf(
                "https://zoom.example.com/j/1", null, ".PdfViewerActivity https://example.com/1.pdf Shells",
                ".VideoPlayerActivity https://example.com/4.mp4 Orbitals", "https://wa.me/910000000000",
                "tel:+910000000000", ".MainActivity", null
            ),
            listOf(
                dash.tap(schedule[0], R.id.joinButton), dash.tap(schedule[1], R.id.joinButton),
                dash.tap(dash.rows(R.id.notesList)[1], R.id.openButton), dash.tap(videos[1], R.id.openButton),
                dash.tap(screen, R.id.whatsappButton), dash.tap(screen, R.id.callButton),
                dash.tap(screen, R.id.logoutButton), SessionManager(dash).getToken()
            )
        )
    }

    @Test
    fun viewersShowTheirTitleAndContent() {
        val intent = Intent().putExtra("url", server.url + "lesson").putExtra("title", "Atoms")
        val pdf = start(PdfViewerActivity::class.java, intent).await { shown(R.id.pdfErrorText) }
        assertEquals(listOf("Atoms", false), listOf(pdf.text(R.id.pdfTitleText), pdf.shown(R.id.pdfProgress)))
        val player = start(VideoPlayerActivity::class.java, intent)
        assertEquals("Atoms", player.text(R.id.videoTitleText))
        assertEquals(server.url + "lesson", shadowOf(player.findViewById<VideoView>(R.id.playerView)).videoURIString)
    }
}
