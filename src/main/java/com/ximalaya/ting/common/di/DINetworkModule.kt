/*
 * Supplies one shared OkHttpClient and one Retrofit to the Hilt singleton graph. Retrofit is built
 * on that client, so its timeouts, logging interceptor and retry setting apply to every request,
 * and JSON bodies are converted with Gson.
 */
package com.ximalaya.ting.common.di

import com.google.gson.Gson
import com.ximalaya.ting.common.constant.NetworkConstants

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class DINetworkModule {

    /**
     * 日志拦截器
     */
    fun LoggingInterceptor(): Interceptor {
        // Level NONE logs nothing, so requests pass through unlogged.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().apply {
        // Both timeouts are 15 seconds.
        connectTimeout(15000L, TimeUnit.MILLISECONDS)
        readTimeout(15000L, TimeUnit.MILLISECONDS)
        addInterceptor(LoggingInterceptor())
        // 失败后自动重连
        retryOnConnectionFailure(true)
    }.build()


    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder().apply {
        val gson = Gson()
        // Retrofit requires a base URL; build() throws without one.
        baseUrl(NetworkConstants.BASE_URL)
        addConverterFactory(GsonConverterFactory.create(gson))
        client(okHttpClient)
    }.build()
}
