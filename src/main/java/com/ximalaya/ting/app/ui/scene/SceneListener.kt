/*
 * Receives taps with an extracted content id, and the list's content type.
 */
package com.ximalaya.ting.app.ui.scene

/**
 * 场景事件监听
 *
 */
interface SceneListener {
  fun onClick(mediaId: String)
  fun onCallbackType(type: String)
}
