/*
 * Declares the HTTP endpoints of a smart-device content and account API as a Retrofit interface,
 * and holds no state of its own. Retrofit builds the implementation at runtime, and each method
 * returns an unsent Call that the caller runs with execute or enqueue. Every path is relative, so
 * it resolves against the base URL configured on the Retrofit instance. Arguments become query
 * parameters, path segments, form fields or a serialized body, and the registered converter
 * decodes replies into the request.bean types or into a raw JsonObject. Many list calls share the
 * page_no and page_size pair, and three rank calls share one URL but decode different element
 * types.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import com.ximalaya.ting.android.car.sdk.request.bean.CategoryMetadata
import com.ximalaya.ting.android.car.sdk.request.bean.ClaimRewardsAndGuideResult
import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.android.car.sdk.request.bean.DeviceRoutingOnline
import com.ximalaya.ting.android.car.sdk.request.bean.LoginInfo
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheet
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioQuestionnaireCollection
import com.ximalaya.ting.android.car.sdk.request.bean.Province
import com.ximalaya.ting.android.car.sdk.request.bean.SearchSuggestResult
import com.ximalaya.ting.android.car.sdk.request.bean.SecondaryCategory
import com.ximalaya.ting.android.car.sdk.request.bean.SkipConfig
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAiDocument
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnchorLiveVo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnchorModuleItem
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAudiencePlayVo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardContent
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardList
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCategory
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiExist
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiGetCountRequestBody
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiOnlineAgreementResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiOpenPlatformSearchWord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPageContentDetailResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPersonalRadioResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPlayHistoryRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPlayInfo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPremiumTab
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadio
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadioCategory
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRank
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRankGroup
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRelatedChannelTokensResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSceneRecommend
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSearchResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiShortCustomizeRank
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSimpleResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSinglePlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatchRequestBody
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSpatialExtraResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiStartTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiUserSwitchResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffectList
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialTag
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfos
import com.ximalaya.ting.android.car.sdk.request.bean.XmPageInternal

import kotlinx.serialization.json.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calling a method only builds a Call, and nothing is sent until execute or enqueue runs. Each
 * Call instance can run once, so a retry needs clone().
 */
interface SmartApiService {

    /**
     * 获取路由/配对状态
     */
    @GET("openapi-smart-device-api/customized/iov-transfer-pair-status")
    fun getDeviceRouting(): Call<DeviceRoutingOnline>

    /**
     * Any token argument passed as null is left out of the query string, so the server sees only
     * the non-null ones. The tokens travel in the URL query, not in a body.
     */
    @GET("api/v2/change-target-token")
    fun changeTargetToken(
            @Query("origin_app_key") appKey: String?,
            @Query("origin_access_token") accessToken: String?,
            @Query("origin_refresh_token") refreshToken: String?
    ): Call<SmartApiRelatedChannelTokensResponse>

    @GET("api/v2/profile")
    fun getProfile(): Call<User?>

    /**
     * With pageNo 1 and pageSize 20 the request is
     * api/v2/pay/get-bought-albums-with-page?page_no=1&page_size=20. The result wraps that page's
     * albums, and any entry may be null.
     */
    @GET("api/v2/pay/get-bought-albums-with-page")
    fun getBoughtAlbums(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    /**
     * Unlike the page numbers, sort is nullable. Passing null drops the sort parameter entirely
     * instead of sending an empty value.
     */
    @GET("api/v2/subscribe/list")
    fun getSubscribedAlbums(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int,
            @Query("sort") sort: String?
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    /**
     * categoryId and type are optional filters. getPlayHistoryRecords(1, 20, null, null) sends
     * only page_no and page_size, while a non-null Int is sent as its decimal string.
     */
    @GET("api/v2/play-history/list")
    fun getPlayHistoryRecords(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int,
            @Query("category_id") categoryId: Int?,
            @Query("type") type: Int?
    ): Call<SmartApiItemResult<SmartApiPlayHistoryRecord?>?>

    /**
     * The Boolean is sent as the literal text true or false in the query. The result is a single
     * record, not a paged wrapper.
     */
    @GET("api/v2/play-history/user/album")
    fun getAlbumPlayRecord(
            @Query("album_id") albumId: Long,
            @Query("include_position") includePosition: Boolean
    ): Call<SmartApiSinglePlayRecord>

    /**
     * ids is sent as one string the caller has already joined, so the list format is the caller's
     * responsibility. The reply is left as a raw JsonObject, and the caller must read its keys
     * itself.
     */
    @GET("api/v2/subscribe/exist")
    fun checkSubscriptionExists(@Query("ids") ids: String): Call<JsonObject>

    /**
     * The id fills the {id} segment and is URL-encoded, so getTrackPlayInfo("123") requests
     * api/v2/tracks/123/play-info. A value containing a slash is escaped rather than adding a path
     * level.
     */
    @GET("api/v2/tracks/{id}/play-info")
    fun getTrackPlayInfo(@Path("id") id: String): Call<SmartApiPlayInfo?>

    @GET("api/v2/albums/{id}")
    fun getAlbumById(@Path("id") id: String): Call<SmartApiAlbum>

    /**
     * This is the same lookup-by-path shape as the album and track calls. Radios take an Int id,
     * while albums and tracks take a String.
     */
    @GET("api/v2/radios/{id}")
    fun getRadioById(@Path("id") id: Int): Call<SmartApiRadio?>

    @GET("api/v2/tracks/{id}")
    fun getTrackById(@Path("id") id: String): Call<SmartApiTrack>

    /**
     * Both coordinates are non-null Doubles, so they are always sent, formatted by
     * Double.toString. For longitude 116.4, latitude 39.9 and page 1 of size 10, the query reads
     * longitude=116.4&latitude=39.9&page_no=1&page_size=10.
     */
    @GET("api/v2/browse/local-radios")
    fun getLocalRadios(
            @Query("longitude") longitude: Double,
            @Query("latitude") latitude: Double,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRadio?>?>

    @GET("api/v2/browse/network-radios")
    fun getNetworkRadios(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRadio?>?>

    /**
     * A null areaCode omits area_code, and paging still applies.
     */
    @GET("api/v2/browse/area-radios")
    fun getAreaRadios(
            @Query("area_code") areaCode: String?,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRadio?>?>

    /**
     * Every parameter is nullable and dropped when null, so the request carries only the non-null
     * ones among fm, area code and coordinates. The reply is a plain list rather than a paged
     * wrapper.
     */
    @GET("api/v2/browse/area-fm-radio")
    fun getAreaFmRadios(
            @Query("fm") fm: String?,
            @Query("area_code") areaCode: String?,
            @Query("longitude") longitude: Double?,
            @Query("latitude") latitude: Double?
    ): Call<List<SmartApiRadio?>?>

    @GET("api/v2/radio-categories/{id}/radios")
    fun getRadioCategoryRadios(
            @Path("id") id: Int,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRadio?>?>

    /**
     * The call is unpaged and decodes straight into a list whose entries may be null.
     */
    @GET("api/v2/radios/provinces")
    fun getRadioProvinces(): Call<List<Province?>?>

    @GET("api/v2/browse/radio-categories")
    fun getRadioCategories(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRadioCategory?>?>

    /**
     * The radio id and the weekday are both required strings. The weekday is sent verbatim, so
     * this interface does not check its format.
     */
    @GET("api/v2/radios/{id}/schedules")
    fun getRadioSchedules(
            @Path("id") id: String,
            @Query("weekday") weekday: String
    ): Call<List<SmartApiSchedule?>?>

    @GET("api/v2/coupon/get-valid-coupons")
    fun getValidCoupons(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<Coupon?>?>

    /**
     * This is a form-encoded POST, so the album id goes in the body, not the URL:
     * addSubscription(12345) sends id=12345. The cancel and reset calls below share this shape and
     * the same error-response type.
     */
    @FormUrlEncoded
    @POST("api/v2/subscribe/add")
    fun addSubscription(@Field("id") albumId: Long): Call<SmartApiErrorResponse?>

    @FormUrlEncoded
    @POST("api/v2/subscribe/cancel")
    fun cancelSubscription(@Field("id") albumId: Long): Call<SmartApiErrorResponse?>

    @FormUrlEncoded
    @POST("api/v2/subscribe/reset")
    fun resetSubscription(@Field("id") albumId: Long): Call<SmartApiErrorResponse?>

    /**
     * isOn is encoded in the form body as is_switch=true or is_switch=false.
     */
    @FormUrlEncoded
    @POST("customized/api/v2/user/switch/add")
    fun addUserSwitch(
            @Field("is_switch") isOn: Boolean
    ): Call<SmartApiUserSwitchResponse?>

    @FormUrlEncoded
    @POST("customized/api/v2/user/switch/reset")
    fun resetUserSwitch(): Call<SmartApiUserSwitchResponse?>

    /**
     * This returns the same response type as the add and reset calls, so a caller can compare the
     * switch state before and after a change.
     */
    @GET("customized/api/v2/user/switch")
    fun getUserSwitch(): Call<SmartApiUserSwitchResponse?>

    /**
     * The album id is always sent, and a null playSource omits play_source.
     */
    @GET("api/v2/start/track")
    fun getStartTrack(
            @Query("album_id") albumId: Long,
            @Query("play_source") playSource: String?
    ): Call<SmartApiStartTrack?>

    /**
     * The album id goes into the path, while paging and ordering go in the query. contextSorted is
     * always sent as true or false, and a null sort or playSource is omitted.
     */
    @GET("api/v2/albums/{id}/tracks")
    fun getAlbumTracks(
            @Path("id") id: Long,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int,
            @Query("sort") sort: String?,
            @Query("context_sorted") contextSorted: Boolean,
            @Query("play_source") playSource: String?
    ): Call<SmartApiItemResult<SmartApiTrack?>?>

    /**
     * Unlike getAlbumTracks, sort here is non-null and so is always sent. The track id and the
     * album id are both query parameters here, not path segments.
     */
    @GET("api/v2/tracks/track-last")
    fun getLastTrackInAlbum(
            @Query("id") id: Long,
            @Query("album_id") albumId: Long,
            @Query("page_size") pageSize: Int,
            @Query("sort") sort: String,
            @Query("context_sorted") contextSorted: Boolean,
            @Query("play_source") playSource: String?
    ): Call<SmartApiItemResult<SmartApiTrack?>?>

    /**
     * This returns a map keyed by string rather than a list, so a caller looks tracks up by key,
     * and any value may be null. The ids string must be joined by the caller beforehand.
     */
    @GET("api/v2/tracks")
    fun getTracksByIds(@Query("ids") ids: String): Call<Map<String, SmartApiTrack?>?>

    /**
     * The records go as a single form field string. Retrofit drops a null field, so passing null
     * sends a form body with no entries.
     */
    @FormUrlEncoded
    @POST("api/v2/play-history/delete")
    fun deletePlayRecords(@Field("play_records") trackRecords: String?): Call<SmartApiSimpleResponse?>

    @GET("api/v2/announcers/{id}/albums")
    fun getAnnouncerAlbums(
            @Path("id") anchorId: Long,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    /**
     * getRankAnnouncers, getRankAlbums and getRankTracks all call this same URL with the same
     * parameters. Only the declared element type differs, so the caller must pick the method that
     * matches what the given rank holds, since the request itself is identical.
     */
    @GET("customized/api/v2/ranks/content")
    fun getRankAnnouncers(
            @Query("rank_id") rankId: Int,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAnnouncer?>?>

    @GET("customized/api/v2/ranks/content")
    fun getRankAlbums(
            @Query("rank_id") rankId: Int,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    /**
     * Here the outer result type is non-null while its elements stay nullable, unlike most paged
     * calls in this interface.
     */
    @GET("customized/api/v2/ranks/get-ranklist")
    fun getRankList(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRank?>>

    /**
     * There are no paging parameters, so the whole group list is returned in one reply.
     */
    @GET("customized/api/v2/ranks/groups")
    fun getRankGroups(): Call<List<SmartApiRankGroup?>>

    /**
     * rank_ids is one string the caller joins beforehand. It is sent together with the usual
     * page_no and page_size pair.
     */
    @GET("customized/api/v2/ranks/get-batch")
    fun getRanksBatch(
            @Query("rank_ids") ids: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiShortCustomizeRank?>?>

    @GET("announcers/{id}")
    fun getAnnouncer(@Path("id") id: String): Call<SmartApiAnnouncer?>

    /**
     * This pairs with setAlbumSkipSegment, which writes through the sibling skipsegment/set path,
     * and is keyed by the same album_id parameter.
     */
    @GET("api/v2/skipsegment/get")
    fun getSkipConfig(@Query("album_id") albumId: Long): Call<SkipConfig?>

    /**
     * All four record kinds are optional form fields, and each null one is omitted. A call can
     * therefore upload only track records by passing null for the other three.
     */
    @FormUrlEncoded
    @POST("customized/api/v2/play-records")
    fun uploadPlayRecords(
            @Field("track_records") trackRecords: String?,
            @Field("radio_records") radioRecords: String?,
            @Field("live_records") liveRecords: String?,
            @Field("adsticker_records") adStickerRecords: String?
    ): Call<SmartApiSimpleResponse?>

    /**
     * Although it changes state, this is a GET, so every value travels in the query string. With
     * album 7, intro 30 and outtro 15, the query is album_id=7&head_skip=30&tail_skip=15.
     */
    @GET("api/v2/skipsegment/set")
    fun setAlbumSkipSegment(
            @Query("album_id") albumId: Long,
            @Query("head_skip") intro: Long,
            @Query("tail_skip") outtro: Long
    ): Call<SmartApiErrorResponse?>


    /**
     * The page arguments map to album_page_no and album_page_size, not to the page_no and
     * page_size names used elsewhere. scene and includeCard are always sent.
     */
    @GET("customized/api/v2/scene-content/recommend")
    fun getSceneRecommend(
            @Query("scene") scene: String,
            @Query("include_card") includeCard: Boolean,
            @Query("album_page_no") pageNo: Int,
            @Query("album_page_size") pageSize: Int
    ): Call<SmartApiSceneRecommend>

    /**
     * Only cardId is required, and every other argument is omitted when null. getCardContent(5,
     * null, null, null, null, null, null) sends just card_id=5.
     */
    @GET("customized/api/v2/get-card-content")
    fun getCardContent(
            @Query("card_id") cardId: Long,
            @Query("card_segment_id") cardSegmentId: Long?,
            @Query("album_page_no") pageNo: Int?,
            @Query("album_page_size") pageSize: Int?,
            @Query("longitude") longitude: Double?,
            @Query("latitude") latitude: Double?,
            @Query("city_code") cityCode: Int?
    ): Call<SmartApiCardContent?>

    @GET("customized/api/v2/online/protocol/query")
    fun getProtocolQuery(
            @Query("protocol_type") protocolType: Int
    ): Call<SmartApiOnlineAgreementResponse?>

    /**
     * isCustomized is an Int, not a Boolean, so it is sent as its decimal string. All three
     * parameters are optional.
     */
    @GET("customized/api/v2/get-api-cards")
    fun getApiCards(
            @Query("is_customized") isCustomized: Int?,
            @Query("longitude") longitude: Double?,
            @Query("latitude") latitude: Double?
    ): Call<List<SmartApiCardList?>?>

    /**
     * This returns an existence result for the card id. checkColumnExists follows the same shape
     * for columns.
     */
    @GET("customized/api/v2/cards/check-card-existence")
    fun checkCardExists(@Query("card_id") cardId: Long): Call<SmartApiExist?>

    /**
     * The typed search calls share q, page_no and page_size. Retrofit URL-encodes the query text,
     * so spaces or non-ASCII words need no escaping by the caller.
     */
    @GET("customized/api/v2/search/albums")
    fun searchAlbums(
            @Query("q") query: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    @GET("customized/api/v2/search/users")
    fun searchUsers(
            @Query("q") query: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAnchorModuleItem?>?>

    @GET("customized/api/v2/search/tracks")
    fun searchTracks(
            @Query("q") query: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiTrack?>?>

    @GET("customized/api/v2/search/radios")
    fun searchRadios(
            @Query("q") query: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiRadio?>?>

    /**
     * This call is unpaged: it takes only the query text and returns a single result object.
     */
    @GET("customized/api/v2/search/chosen")
    fun searchChosen(@Query("q") query: String): Call<SmartApiSearchResult?>

    @GET("customized/api/v2/masterclass/category/albums")
    fun getCategoryAlbums(
            @Query("category_id") categoryId: Int,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    @GET("customized/api/v2/browse/all-album-categories")
    fun getAllAlbumCategories(): Call<List<SmartApiCategory?>?>

    /**
     * The category browsing calls take the category id as a query parameter. Each returns an
     * unpaged list whose entries may be null.
     */
    @GET("customized/api/v2/browse/album-hot-words")
    fun getAlbumHotWords(@Query("category_id") categoryId: Int): Call<List<SecondaryCategory?>?>

    @GET("customized/api/v2/browse/album-metadatas")
    fun getCategoryMetadatas(@Query("category_id") categoryId: Int): Call<List<CategoryMetadata?>?>

    @GET("customized/api/v2/top-page/get-tabs")
    fun getTopPageTabs(): Call<List<SmartApiPremiumTab?>?>

    @GET("customized/api/v2/top-page/get-tab-metadata")
    fun getTabMetadata(@Query("tab_name") name: String): Call<List<CategoryMetadata?>?>

    /**
     * tabName and the paging values are always sent. metadata, categoryId and sort are added only
     * when non-null, and metadata is passed verbatim as meta_data, so its format is built by the
     * caller.
     */
    @GET("customized/api/v2/top-page/get-tab-content")
    fun getTopPageTabContent(
            @Query("tab_name") tabName: String,
            @Query("meta_data") metadata: String?,
            @Query("category_id") categoryId: Int?,
            @Query("sort") sort: String?,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    @GET("customized/api/v2/get-vip-equity-infos")
    fun getVipEquityInfos(
            @Query("screen_orientation_type") screenOrientationType: Int,
            @Query("theme") theme: String
    ): Call<VipEquityInfos?>

    @GET("customized/api/v2/search/suggest-words")
    fun getSuggestWords(@Query("q") query: String): Call<SearchSuggestResult?>

    /**
     * limit is optional; when it is null, no limit parameter is sent. sceneId and sceneType are
     * always present.
     */
    @GET("customized/api/v2/personality-radio/scenes/tracks")
    fun getPersonalRadioTracks(
            @Query("scene_id") sceneId: Long,
            @Query("scene_type") sceneType: Int,
            @Query("limit") limit: Int?
    ): Call<List<SmartApiRecommendTrack?>?>

    @GET("api/v2/panoramic-sound/albums/extra")
    fun getPanoramicAlbumExtra(@Query("album_id") albumId: Long): Call<SmartApiSpatialExtraResponse?>

    /**
     * The album and track variants share a response type and differ only in which id parameter is
     * sent.
     */
    @GET("api/v2/panoramic-sound/tracks/extra")
    fun getPanoramicTrackExtra(@Query("track_id") trackId: Long): Call<SmartApiSpatialExtraResponse?>

    @GET("customized/api/v2/personality-radio/scenes/custom-configs/get")
    fun getCustomConfig(@Query("scene_id") id: Long): Call<PersonalRadioAnswerSheet?>

    @GET("customized/api/v2/personality-radio/scenes/custom-configs")
    fun getCustomConfigs(): Call<PersonalRadioQuestionnaireCollection?>

    /**
     * add and update send the answer sheet as a request body serialized by the registered
     * converter, not as form fields. The delete call below instead posts only the scene id as a
     * form field.
     */
    @POST("customized/api/v2/personality-radio/scenes/custom-configs/update")
    fun updateCustomConfig(@Body answerSheet: PersonalRadioAnswerSheet): Call<SmartApiErrorResponse>

    @POST("customized/api/v2/personality-radio/scenes/custom-configs/add")
    fun addCustomConfig(@Body answerSheet: PersonalRadioAnswerSheet): Call<SmartApiErrorResponse>

    @FormUrlEncoded
    @POST("customized/api/v2/personality-radio/scenes/custom-configs/delete")
    fun deleteCustomConfig(@Field("scene_id") id: Long): Call<SmartApiErrorResponse>

    /**
     * priorLogin is always sent as true or false. The claim-rewards and external-login calls below
     * take the same flag and the same query name.
     */
    @GET("customized/api/v2/login/get-login-info")
    fun getLoginInfo(@Query("prior_login") priorLogin: Boolean): Call<LoginInfo?>

    @GET("customized/api/v2/login/claim-rewards-and-guide-new-user")
    fun claimRewardsAndGuide(@Query("prior_login") priorLogin: Boolean): Call<ClaimRewardsAndGuideResult?>

    @GET("customized/api/v2/login/get-external-login-info")
    fun getExternalLoginInfo(@Query("prior_login") priorLogin: Boolean): Call<LoginInfo?>

    @GET("customized/api/v2/personality-radio/scenes")
    fun getPersonalRadioScenes(): Call<SmartApiPersonalRadioResponse?>

    @GET("api/v2/panoramic-sound/tags")
    fun getPanoramicSoundTags(): Call<List<SpatialTag?>?>

    /**
     * tagId is omitted when it is null, so the same call serves both the filtered and the
     * unfiltered album listing.
     */
    @GET("api/v2/panoramic-sound/albums")
    fun getPanoramicSoundAlbums(
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int,
            @Query("tag_id") tagId: Int?
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    @GET("customized/api/v2/columns/check-column-existence")
    fun checkColumnExists(@Query("column_id") columnId: Long): Call<SmartApiExist?>

    @GET("customized/api/v2/columns/albums")
    fun getColumnAlbums(
            @Query("column_id") columnId: Long,
            @Query("sort") sort: String?,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    /**
     * excludeTrackIds is one pre-joined string, and null omits it along with any null sort.
     */
    @GET("customized/api/v2/columns/tracks")
    fun getColumnTracks(
            @Query("column_id") columnId: Long,
            @Query("exclude_track_ids") excludeTrackIds: String?,
            @Query("sort") sort: String?,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiTrack?>?>

    /**
     * Here sort is required. onlyPaid and containsPaid are nullable Booleans, so null leaves a
     * filter out, while true or false sends it explicitly.
     */
    @GET("customized/api/v2/album-categories/{id}/albums")
    fun getAlbumCategoryAlbums(
            @Path("id") id: Long,
            @Query("sort") sort: String,
            @Query("metadata_attributes") metadataAttributes: String?,
            @Query("only_paid") onlyPaid: Boolean?,
            @Query("contains_paid") containsPaid: Boolean?,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAlbum?>?>

    @GET("customized/api/v2/ranks/content")
    fun getRankTracks(
            @Query("rank_id") rankId: Int,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiTrack?>?>

    /**
     * The version string is always sent, and albumId is optional.
     */
    @GET("customized/api/v2/sound/effect/v3/list")
    fun getSoundEffectList(
            @Query("sound_sdk_version") version: String,
            @Query("album_id") albumId: Long?
    ): Call<SoundEffectList?>

    /**
     * This POSTs a serialized body object and leaves the reply as a raw JsonObject for the caller
     * to interpret.
     */
    @POST("api/v2/ad/sticker/tracks")
    fun getAdStickerTracks(@Body body: SmartApiSoundPatchRequestBody): Call<JsonObject>

    @GET("live/api/v2/play")
    fun getLivePlayInfo(
            @Query("room_id") roomId: String,
            @Query("live_id") liveId: String
    ): Call<SmartApiAudiencePlayVo?>

    @GET("customized/api/v2/search/lives")
    fun searchLives(
            @Query("q") query: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiItemResult<SmartApiAnchorLiveVo?>?>

    /**
     * Unlike most calls here, the declared response type is non-null, and the page key is the only
     * parameter.
     */
    @GET("customized/api/v2/custom-page/get")
    fun getCustomPage(@Query("page_key") pageKey: String): Call<XmPageInternal>

    /**
     * detailParam is sent verbatim as the detail_param query value, next to the paging pair.
     */
    @GET("customized/api/v2/custom-page/detail-page/get")
    fun getCustomDetailPage(
            @Query("detail_param") detailParam: String,
            @Query("page_no") pageNo: Int,
            @Query("page_size") pageSize: Int
    ): Call<SmartApiPageContentDetailResult?>

    @GET("customized/api/v2/recommend/guess-like/albums")
    fun getGuessLikeAlbums(@Query("limit") limit: Int): Call<List<SmartApiRecommendInfo?>?>

    /**
     * Both parameters are optional. With neither given, the request carries no query string at
     * all.
     */
    @GET("customized/api/v2/search/hot-words")
    fun searchHotWords(
            @Query("top") top: Long?,
            @Query("category_id") categoryId: String?
    ): Call<SmartApiItemResult<SmartApiOpenPlatformSearchWord?>?>

    /**
     * Like getAdStickerTracks, this sends a request body object and leaves the counts reply as a
     * raw JsonObject.
     */
    @POST("api/v2/count/multi/get")
    fun getMultiCounts(@Body body: SmartApiGetCountRequestBody): Call<JsonObject>

    @GET("customized/api/v2/ai-document/get")
    fun getAiDocument(@Query("track_id") trackId: Long): Call<SmartApiAiDocument?>

}
