/*
 * Hilt module in the singleton component that supplies two app-wide services: a bridge service
 * built by CarServiceManager, and an API host service built from the injected Retrofit instance.
 */
package com.ximalaya.ting.app.di

import com.ximalaya.ting.app.repository.service.IotApiHostService
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.sdk.helper.CarServiceManager
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class DIIotApiHostServiceModule {

    @Singleton
    @Provides
    fun provideBridgeService(): IotBridgeService {
        return CarServiceManager.create(IotBridgeService::class.java)
    }

    @Singleton
    @Provides
    fun provideIotApiHostService(retrofit: Retrofit): IotApiHostService {
        // Retrofit builds the implementation from the interface's annotated methods.
        return retrofit.create(IotApiHostService::class.java)
    }

}
