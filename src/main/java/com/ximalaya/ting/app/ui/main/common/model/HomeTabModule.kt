package com.ximalaya.ting.app.ui.main.common.model

/**
 * 基础类型，没有任何具体信息
 */
sealed interface HomeTabModule {
}
