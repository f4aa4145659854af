package app.common

import app.playback.AccountManager

/**
 * The common params the SDK's signed requests carry (SignedParamsInterceptor's set: client, device, os type,
 * nonce, timestamp), then the client's own params; the payment page url (AdvanceApiImpl.buildPaymentUrl) and the
 * paid order (OrderTokenRefreshFlow) are signed over them.
 */
fun buildSignedParams(deviceInfo: AccountManager, customParams: Map<String, String>): Map<String, String?> =
    mutableMapOf<String, String?>(
        "client_id" to deviceInfo.appKey,
        "device_id" to deviceInfo.deviceId,
        "client_os_type" to "2",
        "nonce" to java.util.UUID.randomUUID().toString(),
        "timestamp" to System.currentTimeMillis().toString(),
    ).apply { putAll(customParams) }
