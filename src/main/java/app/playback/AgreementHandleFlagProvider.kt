/*
 * Reads XMSDK_HANDLE_AGREEMENT from SDK metadata; missing metadata or key yields false.
 */
package app.playback

class AgreementHandleFlagProvider(private val sdkContext: SdkContext) : ()-> Boolean{
    override fun invoke(): Boolean {
        return sdkContext.metaData?.getBoolean("XMSDK_HANDLE_AGREEMENT",false) == true
    }
}
