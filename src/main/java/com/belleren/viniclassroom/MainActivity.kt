/*
 * Sign-in screen. A saved token skips straight to the dashboard; otherwise the login button posts
 * the typed credentials, and a valid reply stores the token and name and opens the dashboard. The
 * progress view shows while the call is in flight, and errorText gets the server's message or a
 * fixed fallback.
 */
package com.belleren.viniclassroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = SessionManager(this)
        // Returning before setContentView means the login layout is never inflated when a session
        // exists; any non-null token counts, and the server is not asked whether it is still
        // valid.
        if (session.getToken() != null) {
            openDashboard()
            return
        }
        setContentView(R.layout.activity_main)

        val progress = findViewById<View>(R.id.loginProgress)
        val errorText = findViewById<TextView>(R.id.errorText)
        findViewById<View>(R.id.loginButton).setOnClickListener {
            progress.visibility = View.VISIBLE
            errorText.text = ""
            RetrofitClient.api.login(
                findViewById<TextView>(R.id.emailInput).text.toString().trim(),
                findViewById<TextView>(R.id.passwordInput).text.toString()
            ).enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    progress.visibility = View.GONE
                    val login = response.body()
                    // A missing body, as Retrofit gives for a non-2xx status, or success false
                    // shows the message; with no message the fixed text is used.
                    if (login?.token == null || !login.success) {
                        errorText.text = login?.message ?: "Login failed. Please try again."
                        return
                    }
                    session.save(login.token, login.user?.name)
                    openDashboard()
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    progress.visibility = View.GONE
                    errorText.text = "Could not reach server. Check your internet connection."
                }
            })
        }
    }

    private fun openDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }
}
