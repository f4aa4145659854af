/*
 * Placeholder holder for modules without a dedicated layout: it shows an in-development notice
 * plus the module title and type, with a null title printed as "null".
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.view.View
import android.widget.TextView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail

class TempViewHolder(itemView: View) : ModuleBaseHolder(itemView) {

    private val textView: TextView by lazy { itemView.findViewById(R.id.tv_temp_title) }

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        textView.text = "模块开发中 \n${homeTabDetail.title} >> ${homeTabDetail.moduleType}"
    }
}
