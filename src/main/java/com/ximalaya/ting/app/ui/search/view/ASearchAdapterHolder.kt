/*
 * Defines what a search results page must provide: a RecyclerView layout manager and adapter,
 * keyword search, clearing, playing-source updates, and its LOADING, SHOWING, NO_DATA or ERROR
 * state published as LiveData.
 */
package com.ximalaya.ting.app.ui.search.view

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

abstract class ASearchAdapterHolder {

    enum class DisplayState {
        LOADING,
        SHOWING,
        NO_DATA,
        ERROR,
    }

    val displayState = MutableLiveData<DisplayState>()

    abstract val layoutManager: RecyclerView.LayoutManager

    abstract val adapter: RecyclerView.Adapter<*>

    abstract fun isStarted(): Boolean

    abstract fun clear()

    abstract fun search(keyword: String)

    abstract fun notifyPlayingSource(playingSource: Pair<String, String>?)
}
