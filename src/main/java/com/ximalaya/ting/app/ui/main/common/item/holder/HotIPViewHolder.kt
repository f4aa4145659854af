/*
 * Binds a hot-IP section: a titled grid of IP entries with an optional more link. setupChildIP
 * sends an exposure trace, toggles the empty view and decides from the list size whether the more
 * link shows. It then builds a new adapter whose clicks route to a hot_ip_album URI carrying the
 * entry's encoded name and id. Only moduleType 15 is bound.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import XMC.Base.Interface.ToStringHelper
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.HotIPAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.ChildIPModule
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont

private const val TAG = "HotIPViewHolder"

/**
 * 热门 IP
 */
class HotIPViewHolder(itemView: View, commonFragment: CommonFragment) :
	ModuleBaseHolder(itemView, commonFragment) {

	private val tvIpTitle: TextView by lazy { itemView.findViewById(R.id.tv_module_title) }
	private val tvIpMore: TextView by lazy { itemView.findViewById(R.id.tv_module_more) }
	private val tvIpMoreArrow by lazy { itemView.findViewById<TextView>(R.id.tv_module_more_arrow) }
	private val rvHotIp: RecyclerView by lazy { itemView.findViewById(R.id.rv_hot_ip) }
	private val llEmptyView: LinearLayout by lazy { itemView.findViewById(R.id.ll_empty_view) }


	private fun setupChildIP(homeTabDetail: HomeTabDetail) {
		XMLog.d(TAG, "setupChildIP: content module")

		// A null title falls back to a fixed default.
		tvIpTitle.text = homeTabDetail.title ?: "热门IP"
		tvIpMoreArrow.iconfont(R.string.icon_right)

		val module = homeTabDetail.getModuleData() as? ChildIPModule

		TraceManager2.EventBuilder().apply {
			this.metaId = 61739
			serviceId = "slipPage"
			putProperty("channelId", commonFragment?.tabId.toString())
			putProperty("channelName", commonFragment?.tabName)
			ToStringHelper.putProperties(this,
				"currPage", "频道页",
				"exploreType", "频道页"
			)
			send()
		}

		// The empty view shows for a null module as well as for an empty list.
		llEmptyView.visibility = if (module?.ipList.isNullOrEmpty()) View.VISIBLE else View.GONE

		if (module != null) {
			if (module.ipList.isNullOrEmpty()) {
				XMLog.e(TAG, "setupChildIP: ip list is empty!")
			} else {
				// More shows only from 6 entries in landscape, or from SPAN_COUNT_H3_V5 entries in
				// portrait. For example, 5 entries in landscape hide both the text and the arrow.
				if (ScreenUtil.isLandscape()) {
					if (module.ipList.size < 6) {
						tvIpMore.visibility = View.GONE
						tvIpMoreArrow.visibility = View.GONE
					} else {
						tvIpMore.visibility = View.VISIBLE
						tvIpMoreArrow.visibility = View.VISIBLE
					}
				} else {
					if (module.ipList.size < ListAdaptHelper.SPAN_COUNT_H3_V5) {
						tvIpMore.visibility = View.GONE
						tvIpMoreArrow.visibility = View.GONE
					} else {
						tvIpMore.visibility = View.VISIBLE
						tvIpMoreArrow.visibility = View.VISIBLE
					}
				}

				// A new grid with SPAN_COUNT_H3_V5 columns and a new adapter are set on every
				// bind.
				rvHotIp.layoutManager =
					GridLayoutManager(itemView.context, ListAdaptHelper.SPAN_COUNT_H3_V5, RecyclerView.VERTICAL, false)
				// A click reads the entry at its position. Its name is URI-encoded before it goes
				// into the query, and the click trace reports the same entry's id and name.
				val adapter = HotIPAdapter()
				adapter.submitList(module.ipList)
				// 点击了热门IP的具体项
				adapter.setOnItemClickListener { _, _, position ->
					UriRouter.route("tingcar://open?msg_type=hot_ip_album&title=${Uri.encode(module.ipList[position].hotIpName)}&id=${module.ipList[position].hotIpId}")

					TraceManager2.EventBuilder().apply {
						click(61738, null, null)
						putProperty("channelId", commonFragment?.tabId.toString())
						putProperty("channelName", commonFragment?.tabName)
						putProperty(
							"contentId",
							module.ipList[position].hotIpId.toString()
						)
						putProperty("contentName", module.ipList[position].hotIpName)
						putProperty("currPage", "频道页")
						send()
					}
				}
				rvHotIp.adapter = adapter
				// The vertical decoration is added once, so rebinds do not stack spacing.
				if (rvHotIp.itemDecorationCount < 1) {
					rvHotIp.addItemDecoration(
						createRecyclerVerticalDecoration(
							rvHotIp.context, 0, rvHotIp.context.resources.getDimension(
								BaseR.dimen.px_40
							).toInt()
						)
					)
				}

				// 点击了热门IP的更多按钮
				tvIpMore.setOnClickListener {
					// The title and the module's JSON are both URI-encoded into the query, so the
					// more route receives the whole module.
					UriRouter.route("tingcar://open?msg_type=hot_ip_more&title=${Uri.encode(homeTabDetail.title)}&data=${Uri.encode(module.toJson())}")
				}
			}
		}

	}


	/**
	 * Any other module type is logged and left unbound.
	 */
	override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
		when (homeTabDetail.moduleType) {
			// 热门IP
			15 -> setupChildIP(homeTabDetail)
			else -> XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
		}
	}

}
