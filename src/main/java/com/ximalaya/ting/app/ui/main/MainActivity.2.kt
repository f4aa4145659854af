package com.ximalaya.ting.app.ui.main

/**
 * Unlike tabId and tabType, this key starts with a capital letter, so readers must match it
 * exactly.
 */
const val TAB_NAME = "TabName"

const val TAB_ID = "tabId"

const val TAB_TYPE = "tabType"

//返回首页
const val ACTION_BACK_HOME = "com.ximalaya.ting.android.car.back.home"

//直接返回上一页面
const val ACTION_GO_BACK = "com.ximalaya.ting.android.car.back"

//手动回收内存 GC
const val ACTION_FORCE_GC = "com.ximalaya.ting.android.car.gc"

//退出app
const val ACTION_EXIT_PROCESS = "com.ximalaya.ting.android.car.exit"

//是否检查了登录状态
var hasCheckLogin = false
