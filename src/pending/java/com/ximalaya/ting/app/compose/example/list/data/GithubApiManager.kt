/*
 * Builds the Retrofit service for the GitHub API once, on first access to githubServiceApi, and
 * shares it after that. Requests go through OkHttp with a logging interceptor, and Gson parses the
 * responses into the model classes.
 */
package com.ximalaya.ting.app.compose.example.list.data

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GithubApiManager {

    val githubServiceApi: GithubService by lazy {
        val logging = HttpLoggingInterceptor()
        // BODY logs headers and the full request and response bodies.
        val level = HttpLoggingInterceptor.Level.BODY
        logging.setLevel(level)
        val client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()
        val gson = Gson()
        Retrofit.Builder()
            .client(client)
            .baseUrl("https://api.github.com/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(GithubService::class.java)
    }
}
