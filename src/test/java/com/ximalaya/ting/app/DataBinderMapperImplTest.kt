package com.ximalaya.ting.app

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ximalaya.ting.app.databinding.ItemSearchLiveBindingImpl
import com.ximalaya.ting.app.databinding.ItemSearchLiveBindingPortImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The mapper picks a layout's binding by the tag of the inflated root: a layout with a portrait
 * version binds through the portrait binding when the portrait file was inflated.
 */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private fun inflate(layout: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false)!!

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLandscapeFileBindsThroughItsBinding() {
        assertEquals(ItemSearchLiveBindingImpl::class.java, inflate(R.layout.item_search_live).javaClass)
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port")
    fun thePortraitFileBindsThroughThePortraitBinding() {
        assertEquals(ItemSearchLiveBindingPortImpl::class.java, inflate(R.layout.item_search_live).javaClass)
    }
}
