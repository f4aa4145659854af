/*
 * Wraps a value that is handed out once. The first getContentIfNotHandled returns it and sets
 * hasBeenHandled, and later calls return null. peekContent ignores the flag.
 */
package com.ximalaya.ting.base.utils

open class SingleEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * 返回内容，如果[content]已经执行过，即返回[null]
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * 获取内容但已处理标识不更新
     */
    fun peekContent(): T = content
}
