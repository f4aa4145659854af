/*
 * Top-level mutable flags and type values shared by the container package.
 */
package com.ximalaya.ting.reactnative.container

var FLAG_FINISH_RN = false

var FLAG_BACK = true

var TYPE_NORMAL = 0

var TYPE_WITHOUT_MEDIA = 1
