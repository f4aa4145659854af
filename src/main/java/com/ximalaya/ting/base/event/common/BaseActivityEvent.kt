/*
 * Event type for activities; passes its code straight on to BaseEvent.
 */
package com.ximalaya.ting.base.event.common

import com.ximalaya.ting.base.event.BaseEvent

open class BaseActivityEvent<T>(code: Int) : BaseEvent<T>(code)
