package app.playback

import android.content.UriMatcher

import com.ximalaya.ting.android.car.sdk.agreement.AgreementProvider

/**
 * The agreement provider's paths (read by CarSDK.getUserAgreement / getPrivacyPolicy), each
 * matched to the protocol_type it asks the server for.
 */
internal class UriMatcherFactory(
    private val provider: AgreementProvider,
) : () -> UriMatcher {
    override fun invoke(): UriMatcher =
        UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = AgreementAuthorityFactory(provider)()
            addURI(authority, "user-agreement", 1)
            addURI(authority, "privacy-policy", 2)
        }
}
