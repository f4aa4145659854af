/*
 * Supplies an authority string: the provider context's package name plus ".xm.agreement", with
 * "null" when the context is missing.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.agreement.AgreementProvider

class AgreementAuthorityFactory(private val provider: AgreementProvider) : () -> String {
    override fun invoke(): String {
        return "${provider.context?.packageName}.xm.agreement"
    }
}
