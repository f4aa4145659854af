package com.ximalaya.ting.base.event

/**
 * EventBus 事件基类：code 区分事件，data 为可选的数据
 */
open class BaseEvent<T>(val code: Int) {
    var data: T? = null
}
