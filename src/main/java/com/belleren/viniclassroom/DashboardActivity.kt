/*
 * Shows a logged-in student's dashboard. onCreate checks the stored token and wires the logout and
 * contact buttons, then loadDashboard fetches the dashboard asynchronously and hands each section
 * of the reply to a bind method. The SessionManager in session is shared by onCreate and the
 * network callback, and each of them clears it and returns to MainActivity when the user must log
 * in again. Each list binder shows either a RecyclerView or its empty-state text. Tapping an item
 * opens PdfViewerActivity or VideoPlayerActivity with the item's url and title as extras.
 */
package com.belleren.viniclassroom

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardActivity : AppCompatActivity() {

    /**
     * Set first thing in onCreate, because the logout click and the network callback read it
     * later.
     */
    private lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        session = SessionManager(this)
        val token = session.getToken()
        // A null token means nothing is stored, so finish() plus return skip the rest of setup and
        // no dashboard request goes out.
        if (token == null) {
            // Not logged in: go back to the login screen.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        // Falls back to "Student" when no name is stored.
        findViewById<TextView>(R.id.welcomeText).text =
            "Welcome, ${session.getName() ?: "Student"}"

        // Wipes the stored session, then replaces this screen with MainActivity; finish() keeps
        // Back from returning here.
        findViewById<Button>(R.id.logoutButton).setOnClickListener {
            session.clear()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        // ACTION_VIEW passes the link to whichever installed app handles it.
        findViewById<Button>(R.id.whatsappButton).setOnClickListener {
            val url = Uri.parse("https://wa.me/910000000000")
            startActivity(Intent(Intent.ACTION_VIEW, url))
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        findViewById<Button>(R.id.callButton).setOnClickListener {
            val number = Uri.parse("tel:+910000000000")
            startActivity(Intent(Intent.ACTION_DIAL, number))
        }

        // token is smart-cast to non-null here because the null case returned above.
        loadDashboard(token)
    }

    /**
     * Shows the spinner, then enqueues the request. Retrofit runs it off the main thread and on
     * Android delivers the callbacks on the main thread, so the views can be changed directly
     * inside them.
     */
    private fun loadDashboard(token: String) {
        val progress = findViewById<ProgressBar>(R.id.dashboardProgress)
        progress.visibility = View.VISIBLE

        RetrofitClient.api.getDashboard(token).enqueue(object : Callback<DashboardResponse> {
            override fun onResponse(
                call: Call<DashboardResponse>,
                response: Response<DashboardResponse>
            ) {
                // Hidden before any branching, so it goes away on every outcome of onResponse.
                progress.visibility = View.GONE
                val dash = response.body()
                // Retrofit's body() is null for non-2xx HTTP replies, so server errors land here
                // too and are treated as an expired session. The user sees the server's message if
                // one came back, the session is wiped and login opens.
                if (dash == null || !dash.success) {
                    Toast.makeText(
                        this@DashboardActivity,
                        dash?.message ?: "Session expired. Please log in again.",
                        Toast.LENGTH_LONG
                    ).show()
                    session.clear()
                    startActivity(Intent(this@DashboardActivity, MainActivity::class.java))
                    finish()
                    return
                }

                // Missing lists arrive as null and become empty lists, which the binders show as
                // empty-state text. Tests use the flat adapter and, with isVideo left at its
                // default, open in the PDF viewer.
                bindPayment(dash.payment)
                bindSchedule(dash.schedule.orEmpty())
                bindGroupedFileList(dash.notes.orEmpty(), R.id.notesList, R.id.notesEmptyText, isVideo = false)
                bindFileList(dash.tests.orEmpty(), R.id.testsList, R.id.testsEmptyText)
                bindGroupedFileList(dash.videos.orEmpty(), R.id.videosList, R.id.videosEmptyText, isVideo = true)
            }

            // Only shows a toast: unlike onResponse, it keeps the session and stays on this screen
            // with the lists unbound.
            override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                progress.visibility = View.GONE
                Toast.makeText(
                    this@DashboardActivity,
                    "Could not reach server. Check your internet connection.",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * With no payment record, a fixed notice replaces the multi-line summary.
     */
    private fun bindPayment(payment: PaymentInfo?) {
        val paymentText = findViewById<TextView>(R.id.paymentText)
        if (payment == null) {
            paymentText.text = "No payment records yet. Contact admin if this seems incorrect."
            return
        }
        // Example: plan_type "monthly_plan" becomes "Monthly plan", because only the first letter
        // is raised.
        val planLabel = payment.plan_type.replace("_", " ")
            .replaceFirstChar { it.uppercase() }
        // Empty when next_due is null, so the Next due line is left out and Status follows Paid on
        // directly.
        val nextDueLine = payment.next_due?.let { "\nNext due: $it" } ?: ""
        paymentText.text =
            "Plan: $planLabel\n" +
            "Amount: ₹${payment.amount}\n" +
            "Paid on: ${payment.paid_on}$nextDueLine\n" +
            "Status: ${payment.status.replaceFirstChar { it.uppercase() }}"
    }

    private fun bindSchedule(items: List<ScheduleItem>) {
        val list = findViewById<RecyclerView>(R.id.scheduleList)
        val emptyText = findViewById<TextView>(R.id.scheduleEmptyText)
        if (items.isEmpty()) {
            list.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
            return
        }
        list.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        list.layoutManager = LinearLayoutManager(this)
        // Tapping an item opens its zoom_link in a viewer app; items with no link do nothing.
        list.adapter = ScheduleAdapter(items) { item ->
            item.zoom_link?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    /**
     * Uses the same empty/visible toggle as bindSchedule; isVideo chooses the activity that opens
     * a tapped item.
     */
    private fun bindFileList(items: List<FileItem>, listId: Int, emptyTextId: Int, isVideo: Boolean = false) {
        val list = findViewById<RecyclerView>(listId)
        val emptyText = findViewById<TextView>(emptyTextId)
        if (items.isEmpty()) {
            list.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
            return
        }
        list.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = FileListAdapter(items) { item ->
            val target = if (isVideo) VideoPlayerActivity::class.java else PdfViewerActivity::class.java
            val intent = Intent(this, target)
            // The url and title go to the target activity under these extra keys.
            intent.putExtra("url", item.url)
            intent.putExtra("title", item.title)
            startActivity(intent)
        }
    }

    /**
     * Differs from bindFileList only in using GroupedFileListAdapter. isVideo has no default here,
     * so every caller must state it.
     */
    private fun bindGroupedFileList(
        items: List<FileItem>,
        listId: Int,
        emptyTextId: Int,
        isVideo: Boolean
    ) {
        val list = findViewById<RecyclerView>(listId)
        val emptyText = findViewById<TextView>(emptyTextId)
        if (items.isEmpty()) {
            list.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
            return
        }
        list.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = GroupedFileListAdapter(items) { item ->
            val target = if (isVideo) VideoPlayerActivity::class.java else PdfViewerActivity::class.java
            val intent = Intent(this, target)
            intent.putExtra("url", item.url)
            intent.putExtra("title", item.title)
            startActivity(intent)
        }
    }
}
