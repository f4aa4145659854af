package com.ximalaya.ting.app.ui.main.common

/**
 * This log tag is private to this file.
 */
private const val TAG = "CommonViewModel"
