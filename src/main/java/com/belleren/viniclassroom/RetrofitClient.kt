package com.belleren.viniclassroom

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * api builds a new Retrofit on every read, so a changed baseUrl applies from the next call.
 */
object RetrofitClient {

    /**
     * One client serves both the API and the PDF downloads.
     */
    val http = OkHttpClient()

    // Runs and tests point this at the stubs/ server.
    var baseUrl = "https://classroom.example.com/api/"

    // Callbacks run on the main thread, which Retrofit does by itself only on a device.
    val api: ApiService
        get() = Retrofit.Builder().baseUrl(baseUrl).client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build().create(ApiService::class.java)
}
