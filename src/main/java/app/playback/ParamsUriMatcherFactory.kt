/*
 * Builds a UriMatcher for the authority in provider.configLazy, mapping pay-params and
 * common-params to code 1, tokens to 2 and get_common_params to 3; any other URI gives NO_MATCH.
 */
package app.playback

import android.content.UriMatcher

import com.ximalaya.ting.android.car.sdk.params.PProvider

internal class ParamsUriMatcherFactory(
    private val provider: PProvider,
) : () -> UriMatcher {
    override fun invoke(): UriMatcher =
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(provider.configLazy.value, "pay-params", 1)
            addURI(provider.configLazy.value, "common-params", 1)
            addURI(provider.configLazy.value, "tokens", 2)
            addURI(provider.configLazy.value, "get_common_params", 3)
        }
}
