/*
 * Shows a grid of hot IP entries whose data arrives entirely through the launching intent.
 * initBundle reads the title and a JSON-encoded ChildIPModule; initView then builds the grid,
 * binds the parsed list and routes each tap to that IP's album page by URI. The grid orientation,
 * divider style and layout mode all depend on whether the screen is landscape when these methods
 * run. The view model holds no state, since nothing is loaded after launch.
 */
package com.ximalaya.ting.app.ui.hotip

import android.net.Uri
import com.therouter.router.Route
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.ChildIPModule
import com.ximalaya.ting.app.widget.decoration.GridLandDividerItemDecoration
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmField

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/HotIpActivity")
class HotIpActivity : Hilt_HotIpActivity<HotIpViewModel>() {

    /**
     * Looked up on first access; null if the bound layout has no rv_hot_ip.
     */
    private val rvHotIp: RecyclerView? by lazy { findViewById(R.id.rv_hot_ip) }
    /**
     * A plain Java field with no accessors, read from the route's extra; when it is null the page title is empty.
     */
    @JvmField
    var title: String? = null

    /**
     * Parsed from the data extra; stays null when that extra is missing, leaving the grid empty.
     */
    public var mChildIPModule: ChildIPModule? = null
    override fun initBundle() {
        super.initBundle()
        title = intent.getStringExtra(EXTRA_KEY_TITLE)
        mChildIPModule = intent.getStringExtra(EXTRA_KEY_DATA)?.let {
            // The TypeToken gives fromJson the full target type for the Gson-based parse.
            val type = object : TypeToken<ChildIPModule>() {}.type
            it.fromJson<ChildIPModule>(type)
        }
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun getPageTitle(): String {
        return title ?: ""
    }

    override fun initView() {
        rvHotIp?.apply {
            // Span count and orientation constants come from ListAdaptHelper so this grid matches
            // other lists of the same kind.
            layoutManager = GridLayoutManager(
                this@HotIpActivity,
                ListAdaptHelper.SPAN_COUNT_H3_V5,
                ListAdaptHelper.ORIENTATION_LANDxH_PORTxV,
                false
            )

            val hotIPDetailAdapter = HotIPDetailAdapter()
            hotIPDetailAdapter.submitList(mChildIPModule?.ipList)
            // The tapped position indexes the same ipList submitted above; name and id are
            // URI-encoded so spaces or symbols do not break the query string.
            hotIPDetailAdapter.setOnItemClickListener { adapter, view, position ->
                UriRouter.route("tingcar://open?msg_type=hot_ip_album&title=${Uri.encode(mChildIPModule?.ipList?.get(position)?.hotIpName)}&id=${Uri.encode(mChildIPModule?.ipList?.get(position)?.hotIpId?.toString())}")
            }
            adapter = hotIPDetailAdapter

            // Guards against stacking a second decoration if initView runs again on the same
            // RecyclerView.
            if (itemDecorationCount < 1) {
                val itemDecoration = if (ScreenUtil.isLandscape()){
                    GridLandDividerItemDecoration().apply {
                        setDividerThickness(80, 30)
                        // Landscape dividers are spacing only, drawn in a transparent color.
                        setDividerColor(ContextCompat.getColor(context, R.color.transparent))
                    }
                } else {
                    // Portrait spacing comes from dimension resources, converted to whole pixels.
                    val halfLineHeight = context.resources.getDimension(BaseR.dimen.px_32).toInt()
                    val itemSpace = context.resources.getDimension(BaseR.dimen.px_40).toInt()
                    GridPortDividerItemDecoration(halfLineHeight, itemSpace)
                }
                addItemDecoration(itemDecoration)
            }
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_hot_ip
    }

    // 横屏与竖屏对应的布局模式
    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()){
            4
        } else {
            32
        }
    }

    /**
     * Nothing to observe, since all data comes from the intent.
     */
    override fun initViewObservable() {}

    companion object {
        const val EXTRA_KEY_TITLE = "title"
        const val EXTRA_KEY_DATA = "ip_data"

    }
}
