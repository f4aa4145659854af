/*
 * Feeds a RecyclerView of home-page modules. Each HomeTabDetail's moduleType becomes the view
 * type. onCreateViewHolder maps that type to a holder class, with a layout chosen by screen
 * orientation, and onBindViewHolder hands the item to the holder's convert. submitList replaces
 * the whole list in place and redraws every row. Holders built for a few types are also remembered
 * as the bottom holder, and CurrentChildProvider is answered by asking that holder for its current
 * ChildRecyclerView. Attach and detach events on each holder's view are forwarded to the holder.
 */
package com.ximalaya.ting.app.ui.main.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.holder.CategoryViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.ChildCategoryViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.GuessLikeViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.HotIPViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.MasterCategoryViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.ModuleBaseHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.ModuleGroupViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.OneKeyListenViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.OperationViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.PanoramicAlbumViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.PanoramicCategoryViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.PanoramicTryOutViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.RankGroupViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.RankViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.RecentListenViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.SceneCardViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.TempViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.VipCategoryViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.VipViewHolder
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.util.RNUtils
import nested.scroll.CurrentChildProvider

/**
 * Log tag for the bind-timing messages written in onBindViewHolder.
 */
private const val TAG = "CommonContentAdapter"

/**
 * The list passed in is the adapter's backing store and is cleared and refilled by submitList, so
 * the caller's MutableList changes along with it.
 */
class CommonContentAdapter(private val mDataList: MutableList<HomeTabDetail>, private val commonFragment: CommonFragment,
                           private val pageType: Int = 1) : RecyclerView.Adapter<ModuleBaseHolder>(), CurrentChildProvider {

    /**
     * Last holder created for view type 10, 19, 22, 25 or 28, and null until one of them is
     * created. It is set in onCreateViewHolder, not on bind, so it refers to whichever of these
     * was created most recently.
     */
    private var mBottomViewHolder: ModuleBaseHolder? = null

    /**
     * Lets a nested-scroll parent find the inner list to scroll. The result is null while no
     * bottom holder has been created.
     */
    override fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return mBottomViewHolder?.getCurrentChildRecyclerView()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * The module type itself is the view type, so only rows of equal type share recycled holders.
     * A null moduleType maps to -1, which falls to the else branch in onCreateViewHolder.
     * submitList drops such items, but the list given to the constructor is not filtered.
     */
    override fun getItemViewType(position: Int): Int {
        return mDataList[position].moduleType ?: -1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Clears and refills the existing list instead of replacing the reference, so mDataList stays
     * the same object. For example, five items where one has a null moduleType leave four rows.
     * notifyDataSetChanged then redraws every row without diffing.
     */
    fun submitList(dataList: List<HomeTabDetail>) {
        mDataList.clear()
        mDataList.addAll(dataList.asSequence().filter { it.moduleType != null })
        notifyDataSetChanged()
    }

    /**
     * Times the holder's convert call and logs the duration with the holder's class name. The
     * second log reports the time elapsed since BaseApplication.appStartTime.
     */
    override fun onBindViewHolder(holder: ModuleBaseHolder, position: Int) {
        val curTime = System.currentTimeMillis()
        holder.convert(position, mDataList[position])
        XMLog.d(TAG, "onBindViewHolder : ${System.currentTimeMillis() - curTime} , simple class name: ${holder.javaClass.simpleName}")
        RNUtils.loge("traceTime", "totalCost: ${System.currentTimeMillis() - BaseApplication.appStartTime}")
    }

    // Inflates the landscape or portrait variant of a module layout
    private fun inflate(parent: ViewGroup, landscapeResId: Int, portraitResId: Int): View {
        // attachToRoot is false because RecyclerView attaches item views itself, while parent
        // still supplies the layout params. Orientation is read only at creation, so a recycled
        // holder keeps the layout variant it was made with.
        return LayoutInflater.from(parent.context).inflate(if (ScreenUtil.isLandscape()) landscapeResId else portraitResId, parent, false)
    }

    /**
     * Every holder except TempViewHolder also receives commonFragment. Types 1, 2, 4, 6, 12, 13
     * and 21, plus any unlisted type including -1, get the single TempViewHolder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleBaseHolder {
        return when (viewType) {
            1, 2, 4, 6, 12, 13, 21 -> TempViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_type_temp, parent, false))
            // Types 101 and 14 build the same holder class from the same layouts. They remain
            // distinct view types, so their holders are not recycled into each other.
            101 -> ModuleGroupViewHolder(
                inflate(parent, R.layout.item_type_module_group_h, R.layout.item_type_module_group_v),
                commonFragment
            )
            3 -> OneKeyListenViewHolder(
                inflate(parent, R.layout.item_type_one_key_listen_h, R.layout.item_type_one_key_listen_v),
                commonFragment
            )
            5 -> RecentListenViewHolder(
                inflate(parent, R.layout.item_type_recent_listen_h, R.layout.item_type_recent_listen_v),
                commonFragment
            )
            // One holder class can serve several types, as with 7 and 8 here or 9, 16 and 17
            // below.
            7, 8 -> RankViewHolder(
                inflate(parent, R.layout.item_type_rank_h, R.layout.item_type_rank_v),
                commonFragment
            )
            9, 16, 17 -> GuessLikeViewHolder(inflate(parent, R.layout.item_type_guess_like_h, R.layout.item_type_guess_like_v), commonFragment)
            15 -> HotIPViewHolder(inflate(parent, R.layout.item_type_hot_ip_h, R.layout.item_type_hot_ip_v), commonFragment)
            // The branches ending in also { mBottomViewHolder = it } are those for types 10, 19,
            // 22, 25 and 28. Each records its new holder as the source of the current child list.
            10 -> {
                CategoryViewHolder(
                    inflate(parent, R.layout.item_type_category_filter_h, R.layout.item_type_category_filter_v), commonFragment
                ).also { mBottomViewHolder = it }
            }
            14 -> {
                ModuleGroupViewHolder(
                    inflate(parent, R.layout.item_type_module_group_h, R.layout.item_type_module_group_v),
                    commonFragment
                )
            }
            18 -> {
                VipViewHolder(
                    inflate(parent, R.layout.item_type_vip_h, R.layout.item_type_vip_v),
                    commonFragment
                )
            }
            // Types 19, 22 and 25 inflate the same common category layouts but build different
            // holder classes.
            19 -> {
                MasterCategoryViewHolder(
                    inflate(parent, R.layout.item_type_category_common_h, R.layout.item_type_category_common_v), commonFragment
                ).also { mBottomViewHolder = it }
            }
            22 -> {
                VipCategoryViewHolder(
                    inflate(parent, R.layout.item_type_category_common_h, R.layout.item_type_category_common_v), commonFragment
                ).also { mBottomViewHolder = it }
            }
            11 -> {
                SceneCardViewHolder(
                    inflate(parent, R.layout.item_type_scene_card_h, R.layout.item_type_scene_card_v),
                    commonFragment
                )
            }
            23 ->{
                RankGroupViewHolder(
                    inflate(parent, R.layout.item_type_rank_group_h, R.layout.item_type_rank_group_v),
                    commonFragment
                )
            }
            24 -> {
                PanoramicTryOutViewHolder(
                    inflate(parent, R.layout.item_type_panoramic_try_out_h, R.layout.item_type_panoramic_try_out_v),
                    commonFragment
                )
            }
            25 -> {
                PanoramicCategoryViewHolder(
                    inflate(parent, R.layout.item_type_category_common_h, R.layout.item_type_category_common_v), commonFragment
                ).also { mBottomViewHolder = it }
            }
            26 -> {
                PanoramicAlbumViewHolder(
                    inflate(parent, R.layout.item_type_panoramic_album_h, R.layout.item_type_panoramic_album_v),
                    commonFragment
                )
            }
            27 -> {
                OperationViewHolder(
                    inflate(parent, R.layout.item_type_operation_h, R.layout.item_type_operation_v),
                    commonFragment
                )
            }
            28 -> {
                ChildCategoryViewHolder(
                    inflate(parent, R.layout.item_type_category_child_filter_h, R.layout.item_type_category_child_filter_v), commonFragment
                ).also { mBottomViewHolder = it }
            }
            else -> {
                TempViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_type_temp, parent, false))

            }
        }
    }

    /**
     * super runs first, then the holder is told its view is now attached. onViewDetachedFromWindow
     * below mirrors this order when the view is removed.
     */
    override fun onViewAttachedToWindow(holder: ModuleBaseHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: ModuleBaseHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

}
