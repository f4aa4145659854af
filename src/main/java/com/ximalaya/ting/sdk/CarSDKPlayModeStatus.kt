/*
 * Maps each play mode to an integer code, with Unknown as 4.
 */
package com.ximalaya.ting.sdk

enum class CarSDKPlayModeStatus(val value: Int) {
    Unknown(4),
    Sequential(1),
    Random(2),
    LoopOne(3);
}
