package com.ximalaya.ting.sdk.service

import android.os.Bundle

import com.ximalaya.ting.sdk.model.PagingResponse

import kotlinx.coroutines.flow.Flow

/**
 * Every method here both suspends and returns a Flow. A caller needs a coroutine to obtain the
 * flow and must then collect it to receive results. Paging defaults are page 1 with 10 items, and
 * overrides inherit them because Kotlin forbids redeclaring defaults. fetchPurchasedAlbums,
 * fetchSubscribedAlbums, fetchListenHistoryOfAlbum and fetchVipCategoryList have no defaults, so
 * callers always pass both paging values. mediaBrowserSubscribe returns a Flow here but a plain
 * PagingResponse in IUserService, so one class cannot implement both interfaces.
 */
interface IMediaService {

    /**
     * 订阅母分类
     *
     * @param parentId 父ID
     * @param params 附加信息
     */
    suspend fun mediaBrowserSubscribe(parentId: String, params: Bundle): Flow<PagingResponse>

    /**
     * 获取电台列表
     *
     * @param areaCode 地区code
     */
    suspend fun fetchLocalRadioList(areaCode: String): Flow<PagingResponse>

    /**
     * 获取最近电台列表
     */
    suspend fun fetchRecentRadioList(): Flow<PagingResponse>

    /**
     * 获取电台分类列表
     */
    suspend fun fetchRadioCategories(): Flow<PagingResponse>

    /**
     * 获取某分类下的电台列表
     */
    suspend fun fetchRadioList(categoryId: String): Flow<PagingResponse>

    /**
     * 获取分类分页列表
     *
     * @param categoryId 分类ID
     * @param attributeId 属性ID
     * @param sortValue 排序标识
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchCategoryList(
        categoryId: String,
        attributeId: String?,
        sortValue: String?,
        pageNum: Int = 1,
        pageSize: Int = 10,
    ): Flow<PagingResponse>

    /**
     * 获取主分类列表
     *
     * @param masterCategoryId 主分类ID
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchMasterCategoryList(
        masterCategoryId: String,
        pageNum: Int = 1,
        pageSize: Int = 10,
    ): Flow<PagingResponse>


    /**
     * 热词列表
     */
    suspend fun fetchHotWordList(action: String, params: Bundle): Flow<Bundle?>

    /**
     * 排行榜 Group 列表
     */
    suspend fun fetchRankGroupList(action: String, params: Bundle): Flow<Bundle?>

    /**
     * 根据榜单id获取榜单列表
     *
     * @param rankId 榜单ID
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchRankList(rankId: String, pageNum: Int = 1, pageSize: Int = 10): Flow<PagingResponse>

    /**
     * 获取已购买专辑列表
     *
     * @param page 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchPurchasedAlbums(page: Int, pageSize: Int): Flow<PagingResponse>

    /**
     * 获取已订阅专辑列表
     *
     * @param page 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchSubscribedAlbums(page: Int, pageSize: Int): Flow<PagingResponse>

    /**
     * 获取收听历史专辑列表
     *
     * @param page 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchListenHistoryOfAlbum(page: Int, pageSize: Int): Flow<PagingResponse>

    /**
     * 获取卡片的内容列表
     *
     * @param cardId 卡片ID
     * @param isAlbumCard 是否为专辑卡片
     * @param pageNum 页码
     * @param pageSize 每页数量
     */
    suspend fun fetchCardContentList(cardId: String, isAlbumCard: Boolean, pageNum: Int = 1, pageSize: Int = 10): Flow<PagingResponse>

    /**
     * 获取 VIP 分类列表
     */
    suspend fun fetchVipCategoryList(vipCategoryId: String, pageNum: Int, pageSize: Int): Flow<PagingResponse>

    /**
     * 获取全景声标签分类列表
     */
    suspend fun fetchPanoramicCategoryList(tagId: Int, pageNum: Int = 1, pageSize: Int = 10): Flow<PagingResponse>

    /**
     * 获取全景声栏目列表
     */
    suspend fun fetchPanoramicColumnList(columnId: String, pageNum: Int, pageSize: Int): Flow<PagingResponse>

    /**
     * 发送自定义动作
     */
    suspend fun sendCustomAction(action: String, params: Bundle): Flow<Bundle?>
}
