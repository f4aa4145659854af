/*
 * Shows the player screen by binding the inflated activity_player layout and adding a Compose view
 * that renders the player composable; the base class calls these overridden hooks.
 */
package com.ximalaya.ting.app.ui.player.view

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.therouter.router.Route
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ActivityPlayerBinding
import com.ximalaya.ting.base.view.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * 播放页：播放器根布局（layoutMode 8）中放 PlayerContentView；PlayerViewModel 由 Hilt 的工厂提供
 */
@AndroidEntryPoint(BaseActivity::class)
@Route(path = "/player/main")
class PlayerActivity : Hilt_PlayerActivity() {

    override fun layoutMode(): Int = 8

    override fun onBindLayout(): Int = R.layout.activity_player

    /** 播放页铺到状态栏下（浅色状态栏文字在深色背景上），引导层按此定位 */
    override fun needAdaptStatusBar(): Boolean = false

    override fun initView() {
        setDarkStatusBar()
        // Assumes the first child of layout_content is the root of activity_player; binding fails
        // if a different view sits there.
        val binding = ActivityPlayerBinding.bind(findViewById<ViewGroup>(R.id.layout_content).getChildAt(0))
        binding.root.addView(ComposeView(this).apply {
            // The ComposeView is added as the root's last child, so it draws above the layout's
            // other children.
            setContent(ComposableSingletonsPlayerActivity.playerContent)
        })
    }
}
