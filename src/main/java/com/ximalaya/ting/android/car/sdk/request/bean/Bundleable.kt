package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle

interface Bundleable {
    /**
     * Implementers that don't override this, BabyInfo included, yield an empty Bundle.
     */
    fun toBundle(): Bundle = Bundle()
}
