package com.ximalaya.ting.base.mvvm.model

/**
 * 数据仓库基类
 */
abstract class BaseRepository
