package app.playback

import XMC.Base.Interface.InnUpdateTtl
import XMC.Base.Interface.InnUserLogoutNotify

/**
 * Registers the wire adapters of the IM base layer's own server notices (the TTL update and the
 * logout notice), beside the pubsub replies PubSubClient registers.
 */
object ProtoRegistrar {
    fun registerAll() {
        ProtoAdapterRegistry.register(InnUpdateTtl::class.java, InnUpdateTtl.ADAPTER)
        ProtoAdapterRegistry.register(InnUserLogoutNotify::class.java, InnUserLogoutNotify.ADAPTER)
    }
}
