/*
 * Builds the ExoPlayer-based playback stack for the SDK. createPlayer sends HTTP loading through
 * OkHttp and adds an LRU disk cache in the app's external files directory. It builds two media
 * source factories: one reads straight from the network and one reads through the cache. The
 * player itself uses the uncached factory, and the player, audio sink provider, both factories and
 * the cache are all handed to MediaSourceChooser. getExoPlayerBuilder returns a lighter builder
 * with no cache, custom looper, load control or audio sink provider.
 */
package com.ximalaya.ting.android.car.sdk.player

import android.content.Context

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DefaultDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory

import app.playback.AudioSinkProvider
import app.playback.HttpCallFactory
import app.playback.MediaSourceChooser
import app.playback.PlayerCacheDbHelper
import app.playback.SdkContext

import com.ximalaya.ting.android.car.sdk.obfuscation.AudioSinkFactory
import com.ximalaya.ting.android.car.sdk.obfuscation.CarRenderersFactory
import com.ximalaya.ting.android.car.sdk.obfuscation.PathUuidCacheKeyFactory
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

import java.io.File

@OptIn(UnstableApi::class)
object XSDKExoPlayerFactory {

    /**
     * 创建 MediaSourceChooser 实例。
     */
    fun createPlayer(context: Context, sdkContext: SdkContext): MediaSourceChooser {
        val appContext = context.applicationContext
        val httpDataSourceFactory = OkHttpDataSource.Factory(HttpCallFactory(sdkContext))
        // DefaultDataSource routes local schemes such as file, asset and content to local readers
        // and hands the remaining URIs to the OkHttp factory built from sdkContext.
        val dataSourceFactory = DefaultDataSource.Factory(appContext, httpDataSourceFactory)

        // Eviction drops least recently used data once the cache exceeds 100 * 1024 * 1024 =
        // 104,857,600 bytes. Media3 allows one SimpleCache per directory at a time, so a repeated
        // createPlayer call needs the earlier cache released first.
        val playerCache =
            SimpleCache(
                File(context.getExternalFilesDir(null), "new_player_cache"),
                LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                DefaultDatabaseProvider(PlayerCacheDbHelper(appContext, "xmsdk_player_cache.db", null, 1))
            )
        // Reads are served from playerCache when present, otherwise fetched from the HTTP factory
        // and written to the cache, keyed by PathUuidCacheKeyFactory.
        val cacheDataSourceFactory = CacheDataSource.Factory()
        cacheDataSourceFactory.setCacheKeyFactory(PathUuidCacheKeyFactory())
        cacheDataSourceFactory.setCache(playerCache)
        cacheDataSourceFactory.setUpstreamDataSourceFactory(httpDataSourceFactory)

        val cacheDataSourceFactoryWrapper = DefaultDataSource.Factory(appContext, cacheDataSourceFactory)
        val extractorsFactory = DefaultExtractorsFactory()
        synchronized(extractorsFactory) {
            extractorsFactory.setMp3ExtractorFlags(1)
        }
        val mediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)

        // This cache-backed factory reaches MediaSourceChooser separately; the player's default
        // media source factory stays the uncached one.
        val sourceFactory = createMediaSourceFactory(cacheDataSourceFactoryWrapper)

        val audioSinkProvider = AudioSinkProvider(AudioSinkFactory())

        val exoPlayer = run {
            val applicationContext = appContext.applicationContext

            val renderersFactory = CarRenderersFactory(applicationContext, audioSinkProvider)
            // With PREFER, extension renderers are ordered ahead of the built-in ones, so they win
            // whenever both can handle a format.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

            val builder = ExoPlayer.Builder(applicationContext)
                .setRenderersFactory(renderersFactory)

            // The player runs on SecondaryDispatcher's looper, so calls into it must be made on
            // that looper's thread.
            builder.setLooper(SecondaryDispatcher.looper)
            builder.setMediaSourceFactory(mediaSourceFactory)
            // Loading keeps at least 5 minutes and at most 16 minutes buffered; playback starts
            // once 2,500 ms are buffered, or 5,000 ms after a rebuffer.
            builder.setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        5 * 60 * 1000, // 缓冲中最小维持时长：5分钟
                        16 * 60 * 1000, // 缓冲中最大维持时长：16分钟
                        2500,
                        5000
                    )
                    .build()
            )

            builder.build()
        }

        return MediaSourceChooser(exoPlayer, audioSinkProvider, mediaSourceFactory, sourceFactory, playerCache)
    }

    fun getExoPlayerBuilder(context: Context): ExoPlayer.Builder {
        val applicationContext = context.applicationContext

        val renderersFactory = CarRenderersFactory(applicationContext, null)
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

        val builder = ExoPlayer.Builder(applicationContext)
            .setRenderersFactory(renderersFactory)

        val extractorsFactory = DefaultExtractorsFactory()
        synchronized(extractorsFactory) {
            extractorsFactory.setMp3ExtractorFlags(1)
        }
        // This factory creates its own default data sources from the context, so media loaded
        // through it bypasses the OkHttp factory and playerCache.
        builder.setMediaSourceFactory(
            DefaultMediaSourceFactory(context.applicationContext, extractorsFactory)
        )
        return builder
    }

    fun logInfo(msg: String) {
        XSDKLog.i("XSDKExoPlayerFactory", msg)
    }

    private fun createMediaSourceFactory(dataSourceFactory: DefaultDataSource.Factory): DefaultMediaSourceFactory {
        val factory = DefaultExtractorsFactory().apply {
            synchronized(this) {
                setMp3ExtractorFlags(1)
            }
        }
        return DefaultMediaSourceFactory(dataSourceFactory, factory)
    }

}
