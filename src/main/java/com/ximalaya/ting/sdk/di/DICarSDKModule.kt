/*
 * Binds four service interfaces in Hilt's app-wide singleton component; Hilt calls each provider
 * once and reuses the result for every injection.
 */
package com.ximalaya.ting.sdk.di

import com.ximalaya.ting.sdk.service.IMediaService
import com.ximalaya.ting.sdk.service.IPayService
import com.ximalaya.ting.sdk.service.IPlayerService
import com.ximalaya.ting.sdk.service.IUserService
import com.ximalaya.ting.sdk.service.MediaService
import com.ximalaya.ting.sdk.service.PayService
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.sdk.service.UserService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DICarSDKModule {
    @Provides
    @Singleton
    fun provideMediaService(): IMediaService = MediaService

    @Provides
    @Singleton
    fun providePlayerService(): IPlayerService = PlayerService.instance

    @Provides
    @Singleton
    fun provideUserService(): IUserService = UserService.instance

    @Provides
    @Singleton
    fun providePayService(): IPayService = PayService

}
