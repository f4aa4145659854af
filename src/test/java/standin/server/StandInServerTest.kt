/*
 * Plain JVM tests check the HTTP answers the local StandInServer gives, with a fresh server on a
 * free port for each test. OAuth and agreement calls go through Retrofit clients built on the
 * project's interfaces. The other endpoints are hit with raw OkHttp GETs and form POSTs, and each
 * body is parsed as a JSON object. A test gets a token in one of two ways: a guest token from the
 * client_credentials grant, or a user token from the full chain in userToken (SMS send, verify,
 * quick login, SSO authorize, code exchange). Some steps are driven by calls on the server itself:
 * expiring tokens, confirming a QR scan and marking an order paid.
 */
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ximalaya.ting.android.car.sdk.obfuscation.ProtocolQueryApi
import com.ximalaya.ting.android.car.sdk.obfuscation.QrLoginApi
import kotlinx.serialization.json.Json
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The answers the app relies on from the stand-in server. The OAuth and agreement calls go
 * through the project's QrLoginApi and ProtocolQueryApi; SmartApiService is still in
 * src/pending, so the content calls use plain OkHttp on its paths.
 */
class StandInServerTest {

    private lateinit var server: StandInServer
    private val client = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * Built in setUp because the base URL exists only once the server has started.
     */
    private lateinit var oauth: QrLoginApi

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        oauth = retrofit("oauth2/").create(QrLoginApi::class.java)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Retrofit rejects a base URL that does not end in "/", so path must end in one and
     * server.url() must too, since retrofit("") is used. ignoreUnknownKeys lets the models skip
     * extra fields.
     */
    private fun retrofit(path: String) = Retrofit.Builder()
        .baseUrl(server.url() + path)
        .client(client)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()

    /**
     * Returns the status with the body as a JSON object; a missing body or one that is not an
     * object throws, so error answers must be JSON objects too.
     */
    private fun call(request: Request): Pair<Int, JsonObject> = client.newCall(request).execute().use {
        it.code to JsonParser.parseString(it.body!!.string()).asJsonObject
    }

    private fun get(path: String) = call(Request.Builder().url(server.url() + path).build())

    private fun post(path: String, vararg form: Pair<String, String>) = call(
        Request.Builder().url(server.url() + path)
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()
    )

    /**
     * A client_credentials token carries no user; the profile endpoint answers it with 403.
     */
    private fun guestToken() = oauth.requestToken("client_credentials").execute().body()!!.accessToken!!

    /** A signed-in user's token, by the SMS route the login dialog takes. */
    private fun userToken(): String {
        post("mobile/sms/send", "mobile" to "13800000000", "sendType" to "1")
        // Verifying the issued code yields an smsKey, which stands in for the code in the quick
        // login.
        val smsKey = post("mobile/sms/verify", "mobile" to "13800000000",
            "code" to server.lastSmsCode("13800000000")).second["smsKey"].asString
        val login = post("mobile/login/quick/v1", "mobile" to "13800000000", "smsKey" to smsKey).second
        // The SSO code sent to authorize is uid and token joined by "&", the same form UserService
        // hands to authorize.
        val redirect = oauth.authorizeSso("${login["uid"].asLong}&${login["token"].asString}", "http://cb/", "s", "code").execute()
        // Takes the text between "code=" and the next "&", or to the end if none follows.
        val code = redirect.raw().header("Location")!!.substringAfter("code=").substringBefore("&")
        return oauth.exchangeCode(code, "secret", "http://cb/", "authorization_code").execute().body()!!.accessToken!!
    }

    @Test
    fun albumTracksArePagedByPageNoAndPageSize() {
        val token = guestToken()
        // Twelve tracks, page 3, page size 5: skip 10, so only items 11 and 12 remain, with ids
        // 100111 and 100112, and has_more is false because 3 × 5 ≥ 12.
        val (status, page) = get("iot/api/v2/albums/1001/tracks?page_no=3&page_size=5&context_sorted=true&access_token=$token")
        assertEquals(200, status)
        assertEquals(listOf(100111L, 100112L), page["items"].asJsonArray.map { it.asJsonObject["id"].asLong })
        assertEquals(12, page["total"].asInt)
        assertFalse(page["has_more"].asBoolean)
        // Album 9 on the path without the iot/ prefix must give 404.
        assertEquals(404, get("api/v2/albums/9/tracks?page_no=1&page_size=5&access_token=$token").first)
    }

    @Test
    fun searchAndSuggestionsMatchTheKeyword() {
        val token = guestToken()
        // Only album 1002 matches this keyword; suggestions come back in server order, longest
        // first here.
        val albums = get("customized/api/v2/search/albums?q=童话&page_no=1&page_size=10&access_token=$token").second
        assertEquals(listOf(1002L), albums["items"].asJsonArray.map { it.asJsonObject["id"].asLong })
        val suggest = get("customized/api/v2/search/suggest-words?q=三国&access_token=$token").second
        assertEquals(listOf("三国故事", "三国"), suggest["keywords"].asJsonArray.map { it.asJsonObject["keyword"].asString })
    }

    @Test
    fun subscribeAndCancelChangeTheSubscribedState() {
        val token = userToken()
        post("api/v2/subscribe/add", "id" to "1003", "access_token" to token)
        // The exist answer is keyed by album id as a string.
        assertTrue(get("api/v2/subscribe/exist?ids=1003&access_token=$token").second["1003"].asBoolean)
        val list = get("api/v2/subscribe/list?page_no=1&page_size=20&access_token=$token").second
        assertTrue(list["items"].asJsonArray[0].asJsonObject["is_subscribed"].asBoolean)
        post("api/v2/subscribe/cancel", "id" to "1003", "access_token" to token)
        // After cancel, the album detail reports is_subscribed false.
        assertFalse(get("api/v2/albums/1003?access_token=$token").second["is_subscribed"].asBoolean)
    }

    @Test
    fun missingExpiredAndGuestTokensAreRejected() {
        // No token gives 401 with error "5002"; an expired token gives a different code, checked
        // below.
        assertEquals(401 to "5002", get("api/v2/albums/1001").let { it.first to it.second["error"].asString })
        val guest = guestToken()
        assertEquals(403, get("api/v2/profile?access_token=$guest").first)
        // Every token issued before this call stops working, including the guest token from just
        // above.
        server.expireAccessTokens()
        assertEquals("5003", get("api/v2/albums/1001?access_token=$guest").second["error"].asString)
    }

    @Test
    fun qrLoginGivesATokenOnlyAfterTheScanAndRefreshes() {
        // The QR id comes from a response header; the body is ignored.
        val qrcodeId = client.newCall(Request.Builder().url(server.url() + "oauth2/qrcode/generate").build())
            .execute().use { it.header("qrcode_id")!! }
        val waiting = oauth.authorizeQrCode(qrcodeId, "s", "code").execute()
        // Until the scan is confirmed, authorize answers 202 with no redirect.
        assertEquals(202, waiting.code())
        server.confirmQrScan(qrcodeId)
        val location = oauth.authorizeQrCode(qrcodeId, "s", "code").execute().raw().header("Location")!!
        val login = oauth.exchangeCode(location.substringAfter("code=").substringBefore("&"), "secret", "http://cb/",
            "authorization_code").execute().body()!!
        assertEquals("20001", login.uid)
        val refreshed = oauth.refreshAccessToken("secret", login.refreshToken!!, "http://cb/", "refresh_token").execute()
        assertNotNull(refreshed.body()!!.accessToken)
        // a refresh token is good once
        assertEquals(400, oauth.refreshAccessToken("secret", login.refreshToken!!, "http://cb/", "refresh_token").execute().code())
    }

    @Test
    fun smsLoginNeedsTheIssuedCode() {
        post("mobile/sms/send", "mobile" to "13800000000", "sendType" to "1")
        val wrong = if (server.lastSmsCode("13800000000") == "000000") "111111" else "000000"
        // A wrong code gives ret 2 rather than an smsKey.
        assertEquals(2, post("mobile/sms/verify", "mobile" to "13800000000", "code" to wrong).second["ret"].asInt)
        // The full SMS chain ends in a token whose profile is user 20001.
        assertEquals(20001L, get("api/v2/profile?access_token=${userToken()}").second["id"].asLong)
    }

    @Test
    fun cashierOrdersStayUnpaidUntilATestMarksThemPaid() {
        val token = userToken()
        // Track 100403 belongs to album 1004, which is not paid for yet, so play-info refuses it.
        assertEquals(403, get("api/v2/tracks/100403/play-info?access_token=$token").first)
        val staging = call(Request.Builder().url(server.url() + "api/v2/pay/order-staging?access_token=$token")
            .post("""{"staging_params":{"album_id":1004}}""".toRequestBody("application/json".toMediaType())).build())
        val orderNo = staging.second["staging_id"].asString
        // Asking for payment alone leaves the order at status 0.
        assertEquals(0, get("api/v2/pay/make-payment?xima_order_no=$orderNo&pay_type=8&access_token=$token")
            .second["xima_order_status"].asInt)
        server.markPaid(orderNo)
        // After markPaid the same query gives status 1, and play-info then answers 200.
        assertEquals(1, get("api/v2/pay/make-payment?xima_order_no=$orderNo&access_token=$token").second["xima_order_status"].asInt)
        assertEquals(200, get("api/v2/tracks/100403/play-info?access_token=$token").first)
    }

    @Test
    fun agreementQueryAnswersByProtocolType() {
        val api = retrofit("").create(ProtocolQueryApi::class.java)
        // The agreementType in the answer must match the protocol type asked for, 2.
        val response = api.queryProtocol("key", 2).execute().body()!!
        assertEquals("0", response.code)
        assertEquals(2, response.onlineProtocol!!.agreementType)
    }
}
