/*
 * Turns a list of home tabs into pager pages, one per tab, by reading each tab's type code.
 * getCount fixes how many pages exist, and getItem builds the fragment for a position from that
 * tab's type, id and name.
 */
package com.ximalaya.ting.app.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.mine.view.MineFragment
import com.ximalaya.ting.app.ui.main.model.HomeTab
import com.ximalaya.ting.app.ui.main.radio.RadioFragment

class MainPagerAdapter constructor(
    private var tabList: List<HomeTab>,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, 0) {

    /**
     * Valid positions for getItem run from 0 to size minus one, so an empty tab list gives a pager
     * with no pages.
     */
    override fun getCount(): Int = tabList.size

    companion object {

        const val TAB_TYPE_MINE = 0

        const val TAB_TYPE_COMMON = 1

        const val TAB_ID_COMMON = -1

        const val TAB_TYPE_CHANNEL = 2

        const val TAB_TYPE_RADIO = 3

        const val TAB_TYPE_LIVE = 4

    }

    /**
     * A live tab (type 4) has no branch of its own, so it gets a CommonFragment with type 2.
     */
    override fun getItem(position: Int): Fragment {
        // Unknown tab types are shown as channel tabs
        return when (tabList[position].tabType) {
            TAB_TYPE_MINE -> {
                // Mine and radio pages ignore the tab's id and name.
                MineFragment.newInstance()
            }
            TAB_TYPE_CHANNEL -> {
                // A null tab name is passed on as an empty string.
                CommonFragment.newInstance(
                    tabList[position].id,
                    TAB_TYPE_CHANNEL,
                    tabList[position].tabName ?: ""
                )
            }
            TAB_TYPE_COMMON -> {
                CommonFragment.newInstance(
                    tabList[position].id,
                    TAB_TYPE_COMMON,
                    tabList[position].tabName ?: ""
                )
            }
            TAB_TYPE_RADIO -> {
                RadioFragment.newInstance()
            }
            else -> {
                CommonFragment.newInstance(
                    tabList[position].id,
                    2,
                    tabList[position].tabName ?: ""
                )
            }
        }

    }
}
