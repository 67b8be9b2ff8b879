/*
 * Retrofit calls to the server: login posts email and password as a form, and dashboard sends the
 * token as Authorization.
 */
package com.belleren.viniclassroom

import retrofit2.Call
import retrofit2.http.*

interface ApiService {

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("email") email: String, @Field("password") password: String): Call<LoginResponse>

    @GET("dashboard")
    fun getDashboard(@Header("Authorization") token: String): Call<DashboardResponse>
}
