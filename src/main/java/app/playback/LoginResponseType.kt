package app.playback

import com.google.gson.reflect.TypeToken
import com.ximalaya.pubsubsdk.http.LoginResponse

/**
 * The type the pubsub login reply's JSON body is read into.
 */
class LoginResponseType : TypeToken<LoginResponse>()
