// Stand-in for the classroom server, which can't be had here: serves students.json on 127.0.0.1.
package com.belleren.viniclassroom

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class Student(val email: String, val password: String, val user: DashboardUser, val dashboard: DashboardResponse)

class ClassroomServer {

    private val students = Gson().fromJson(File("stubs/students.json").readText(), Array<Student>::class.java)
    private val sessions = HashMap<String, Student>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/"

    init {
        answer("/login") { exchange ->
            val form = exchange.requestBody.reader().readText().split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val student = students.find { it.email == form["email"] && it.password == form["password"] }
                ?: return@answer mapOf("success" to false, "message" to "Invalid email or password.")
            val token = UUID.randomUUID().toString()
            sessions[token] = student
            LoginResponse(true, null, token, student.user)
        }
        answer("/dashboard") { exchange ->
            val student = sessions[exchange.requestHeaders.getFirst("Authorization")]
                ?: return@answer mapOf("success" to false, "message" to "Unknown session. Please log in again.")
            student.dashboard.copy(success = true, user = student.user)
        }
        server.start()
    }

    private fun answer(path: String, handle: (HttpExchange) -> Any) = server.createContext(path) { exchange ->
        val body = Gson().toJson(handle(exchange)).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
