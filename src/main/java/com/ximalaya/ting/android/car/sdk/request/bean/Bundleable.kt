package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle

interface Bundleable {
    /**
     * Implementers that don't override this, BabyInfo included, yield an empty Bundle.
     */
    fun toBundle(): Bundle = Bundle()
}

/** Rebuilds a Bundleable from its Bundle (absent from the tree; written from its one implementer). */
interface BundleableCreator<T : Bundleable> {
    fun fromBundle(bundle: Bundle): T?
}
