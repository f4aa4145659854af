package app.playback

/**
 * The server environment the SDK talks to (absent from the tree; written from its callers:
 * AgreementServiceFactory takes PRODUCT's url as the API base url, SignatureInterceptor moves
 * PRODUCT requests from http to https). The base url comes from the "xmsdk.api" setting, this
 * machine (the stand-in server) by default.
 */
enum class ProductType(val url: String) {
    PRODUCT(System.getProperty("xmsdk.api", "http://127.0.0.1:8089/")),
}
