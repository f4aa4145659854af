/*
 * Constants for a template debug switch: its storage key, plus the force-open, force-close and
 * default values.
 */
package com.ximalaya.ting.common.view.virtualview

object VirtualViewTemplateManagerUtil {

  const val DEBUG_SWITCH_MMKV_KEY: String = "templateDebugSwitch"

  const val DEBUG_FORCE_CLOSE: Int = 2

  const val DEBUG_FORCE_OPEN: Int = 1

  /**
   * 默认值
   */
  const val DEBUG_DEFAULT_VALUE:Int = -1
}
