package app.playback

import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.utils.getMMKVV2

/** SDKContextLite's store: the MMKV instance of the application context, as MmkvSupplier gives SdkContext. */
class MmkvProvider(private val sdk: SDKContextLite) : () -> MMKV {
    override fun invoke(): MMKV = sdk.context.applicationContext.getMMKVV2()
}
