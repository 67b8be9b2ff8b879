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
import org.robolectric.shadows.ShadowToast

val server by lazy { ClassroomServer().also { RetrofitClient.baseUrl = it.url } }

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
    server
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Runs the main looper until check() holds, for five seconds at most. */
fun waitFor(check: () -> Boolean) = repeat(500) {
    if (!check()) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** What the activity started last: the activity or the data, then the extras. */
fun Activity.started() = shadowOf(this).nextStartedActivity?.run {
    listOfNotNull(component?.shortClassName ?: dataString, getStringExtra("url"), getStringExtra("title")).joinToString(" ")
}

fun signIn(password: String) = start(MainActivity::class.java).apply {
    findViewById<TextView>(R.id.emailInput).text = "asha@example.com"
    findViewById<TextView>(R.id.passwordInput).text = password
    findViewById<View>(R.id.loginButton).performClick()
    waitFor { isFinishing || text(R.id.errorText).isNotEmpty() }
}

fun openDashboard() = start(DashboardActivity::class.java).apply {
    waitFor { findViewById<View>(R.id.dashboardProgress).visibility == View.GONE }
}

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

    private fun Activity.tap(view: View, id: Int): String? {
        view.findViewById<View>(id).performClick()
        return started()
    }

    private fun Activity.rows(id: Int) = findViewById<ViewGroup>(id).let { List(it.childCount, it::getChildAt) }

    @Test
    fun showsTheStudentsDataAndOpensIt() = signIn("asha-pass").started().let { openDashboard() }.run {
        assertEquals("Welcome, Asha", text(R.id.welcomeText))
        assertEquals(
            "Plan: Monthly fee\nAmount: ₹1500\nPaid on: 2026-12-01\nNext due: 2027-01-01\nStatus: Paid",
            text(R.id.paymentText)
        )
        val videos = rows(R.id.videosList)
        assertEquals(
            listOf("Atoms", "Orbitals", "Spin", "Other", "Welcome", "Bonds", "Covalent"),
            videos.map { (it as? TextView ?: it.findViewById(R.id.itemTitle)).text.toString() }
        )
        val schedule = rows(R.id.scheduleList)
        val screen = window.decorView
        assertEquals(
            listOf(
                "https://zoom.example.com/j/1", null, ".PdfViewerActivity https://example.com/1.pdf Shells",
                ".VideoPlayerActivity https://example.com/5.mp4 Orbitals", "https://wa.me/910000000000",
                "tel:+910000000000", ".MainActivity", null
            ),
            listOf(
                tap(schedule[0], R.id.joinButton), tap(schedule[1], R.id.joinButton),
                tap(rows(R.id.notesList)[1], R.id.openButton), tap(videos[1], R.id.openButton),
                tap(screen, R.id.whatsappButton), tap(screen, R.id.callButton), tap(screen, R.id.logoutButton),
                SessionManager(this).getToken()
            )
        )
    }

    @Test
    fun aTokenTheServerDoesNotKnowEndsTheSession() {
        SessionManager(signIn("wrong")).save("not-issued", "Asha")
        val dash = openDashboard()
        assertEquals(
            listOf("Unknown session. Please log in again.", ".MainActivity", null),
            listOf(ShadowToast.getTextOfLatestToast(), dash.started(), SessionManager(dash).getToken())
        )
    }

    @Test
    fun viewersShowTheirTitleAndContent() {
        val intent = Intent().putExtra("url", server.url + "lesson").putExtra("title", "Atoms")
        val pdf = start(PdfViewerActivity::class.java, intent)
        waitFor { pdf.findViewById<View>(R.id.pdfProgress).visibility == View.GONE }
        assertEquals("Atoms", pdf.text(R.id.pdfTitleText))
        assertEquals(View.VISIBLE, pdf.findViewById<View>(R.id.pdfErrorText).visibility)

        val player = start(VideoPlayerActivity::class.java, intent)
        assertEquals("Atoms", player.text(R.id.videoTitleText))
        assertEquals(server.url + "lesson", shadowOf(player.findViewById<VideoView>(R.id.playerView)).videoURIString)
    }
}
