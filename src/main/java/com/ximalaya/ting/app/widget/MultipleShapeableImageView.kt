package com.ximalaya.ting.app.widget

/**
 * Cut to 23 characters, the log tag length limit on older Android versions.
 */
private const val TAG = "MultipleShapeableImageV"
