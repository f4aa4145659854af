/*
 * Declares Retrofit calls for QR-code and single-sign-on login, on paths relative to the client's
 * base URL. Each POST is form-encoded with the listed @Field names. requestToken, exchangeCode and
 * refreshAccessToken parse their body into LoginResponse, while authorizeQrCode and authorizeSso
 * return the raw ResponseBody for the caller to read.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.graphics.Bitmap
import com.ximalaya.ting.android.car.sdk.request.bean.LoginResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming

interface QrLoginApi {
    @GET("qrcode/generate")
    @Streaming
    fun generateQrCode(): Call<Bitmap>

    @FormUrlEncoded
    @POST("secure_access_token")
    fun requestToken(@Field("grant_type") grantType: String): Call<LoginResponse>

    @FormUrlEncoded
    @POST("qrcode/authorize")
    fun authorizeQrCode(
        @Field("qrcode_id") qrCodeId: String,
        @Field("state") state: String,
        @Field("response_type") responseType: String,
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("v2/access_token")
    fun exchangeCode(
        @Field("code") code: String,
        @Field("client_secret") clientSecret: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String,
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST("refresh_token")
    fun refreshAccessToken(
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String,
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST("v2/authorize")
    fun authorizeSso(
        @Field("sso_code") uidAndToken: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("state") state: String,
        @Field("response_type") responseType: String,
    ): Call<ResponseBody>
}
