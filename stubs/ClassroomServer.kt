// Stand-in for the classroom server, which can't be had here: it signs in the students of
// students.json with a random token kept in memory, and answers a token's dashboard with that
// student's data. Runs and tests start it on a free 127.0.0.1 port.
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
        server.createContext("/login") { exchange ->
            val form = exchange.requestBody.reader().readText().split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val student = students.find { it.email == form["email"] && it.password == form["password"] }
            val token = UUID.randomUUID().toString()
            if (student != null) sessions[token] = student
            reply(exchange, student?.let { LoginResponse(true, null, token, it.user) }
                ?: LoginResponse(false, "Invalid email or password.", null, null))
        }
        server.createContext("/dashboard") { exchange ->
            val student = sessions[exchange.requestHeaders.getFirst("Authorization")]
            reply(exchange, student?.dashboard?.copy(success = true, user = student.user)
                ?: DashboardResponse(false, "Unknown session. Please log in again.", null, null, null, null, null, null))
        }
        server.start()
    }

    private fun reply(exchange: HttpExchange, answer: Any) {
        val body = Gson().toJson(answer).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
