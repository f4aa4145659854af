/*
 * A no-argument lambda that returns the same fixed message string on each call.
 */
package app.playback

val PlaylistInitMessage = { "播放列表正在初始化" }
