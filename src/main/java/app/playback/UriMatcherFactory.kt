package app.playback

import android.content.UriMatcher

import com.ximalaya.ting.android.car.sdk.SpecialRequestProvider
import com.ximalaya.ting.android.car.sdk.agreement.AgreementProvider

/**
 * A provider's paths under its authority, each matched to its code: the agreement provider's
 * (read by CarSDK.getUserAgreement / getPrivacyPolicy, the protocol_type it asks the server for),
 * or the request provider's (the API, the pay API and the AI document, as its callers build them).
 */
internal class UriMatcherFactory(
    private val authority: () -> String,
    private val paths: Map<String, Int>,
) : () -> UriMatcher {
    constructor(provider: AgreementProvider) :
        this(AgreementAuthorityFactory(provider), mapOf("user-agreement" to 1, "privacy-policy" to 2))

    constructor(provider: SpecialRequestProvider) :
        this({ provider.sdkLazy }, mapOf("smart-device-api" to 1, "smart-device-pay-api" to 2, "ai-document" to 4))

    override fun invoke(): UriMatcher =
        UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = authority()
            paths.forEach { (path, code) -> addURI(authority, path, code) }
        }
}
