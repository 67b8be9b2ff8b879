/*
 * Keeps the login token and user name in private shared preferences named session; apply writes
 * asynchronously, and clear removes both.
 */
package com.belleren.viniclassroom

import android.content.Context

class SessionManager(context: Context) {

    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun save(token: String, name: String?) = prefs.edit().putString("token", token).putString("name", name).apply()

    fun getToken(): String? = prefs.getString("token", null)

    fun getName(): String? = prefs.getString("name", null)

    fun clear() = prefs.edit().clear().apply()
}
