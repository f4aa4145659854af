/*
 * Shows a dialog after login that lists the outcome of each reward claim and offers one button
 * that can follow a router link. showLoginSuccessDialog serializes the claim result to JSON in the
 * fragment arguments. onCreateDialog parses it back and hosts the Compose content in a plain
 * Dialog, and onStart sizes the window. Both the button and cancellation report a click event
 * through closeDialog with a different source code, and every dismissal refreshes the global user
 * profile.
 */
package com.ximalaya.ting.app.ui.login.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.ClaimRewardsAndGuideResult
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.component.noEffectClickable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import XMC.Base.Interface.ToStringHelper
import app.trace.TraceManager2

/**
 * DialogFragment whose only input is the JSON string stored under the "result" argument key;
 * nothing else is passed to it directly.
 */
class LoginSuccessRewardDialogFragment : DialogFragment() {

    /**
     * Holds the parsed claim result read by the composable; onCreateDialog assigns it again from
     * the arguments before any content is built.
     */
    private var result: ClaimRewardsAndGuideResult? =
        arguments?.getString("result")?.fromJson(object :
                TypeToken<ClaimRewardsAndGuideResult>() {}.type)

    companion object {
        private const val TAG = "LoginSuccessRewardDialogFragment"

        // Entry point for callers: validates the result, replaces any dialog already shown under
        // TAG, and shows a new one.
        fun showLoginSuccessDialog(
            manager: FragmentManager,
            result: ClaimRewardsAndGuideResult
        ) {
            // Returns early when claimRewards is null or empty: for null, null != false is true;
            // for an empty list, true != false is true; only a non-empty list gives false and
            // continues.
            if (result.claimRewards?.isEmpty() != false) {
                return
            }

            // 移除已存在的弹窗
            (manager.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()

            // 创建新的弹窗
            LoginSuccessRewardDialogFragment().apply {
                // The result travels as a JSON string in the arguments, which the fragment
                // framework keeps, so a recreated fragment can rebuild the same content in
                // onCreateDialog.
                arguments = Bundle().apply {
                    putString("result", result.toJson())
                }
            }.show(manager, TAG)
        }
    }

    /**
     * Builds click event 64654 whose listen_if property records where the close came from: "0" by
     * default, "1" from the button, "2" from cancellation. It then hands the event to
     * ToStringHelper.track with currPage and xmRequestId pairs.
     */
    private fun closeDialog(isFrom: String = "0") {
        val event = TraceManager2.EventBuilder()
        event.click(64654, null, null)
        event.putProperty("listen_if", isFrom)
        ToStringHelper.track(event, "currPage", "homePage", "xmRequestId", "")
    }

    /**
     * Runs when the dialog is cancelled rather than closed by the button, so the close is tagged
     * "2"; onDismiss still runs afterwards.
     */
    override fun onCancel(dialog: DialogInterface) {
        closeDialog("2")
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Parses the same "result" argument written by showLoginSuccessDialog, so the composable
        // sees the data even when the fragment was recreated.
        result = arguments?.getString("result")?.fromJson(object :
                TypeToken<ClaimRewardsAndGuideResult>() {}.type)
        return Dialog(requireContext()).apply {
            context.let {
                setContentView(ComposeView(it).apply {
                    setContent {
                        // Draws nothing unless at least one claim entry exists, matching the early
                        // return in showLoginSuccessDialog.
                        if (result?.claimRewards?.isNotEmpty() == true) {
                            LoginDialogFragmentActivityRulseDialog()
                        }
                    }
                })
            }
        }
    }

    /**
     * Sizing is done here rather than in onCreateDialog so that dialog.window is available when
     * setDialogSize runs.
     */
    override fun onStart() {
        super.onStart()
        setDialogSize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called on every dismissal, whether by button, cancellation or dismiss(), so the profile
        // is refreshed after any claim attempt.
        GlobalUserProfileLiveData.refreshUserProfile()
        super.onDismiss(dialog)
    }

    /**
     * 设置弹窗大小
     */
    private fun setDialogSize() {
        // Clears the window background so only the rounded, clipped Compose card is visible.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            val mWidth: Float
            val mHeight: Float
            // The first and second entries of getScreenDialogSize are used as the available width
            // and height.
            val width = ScreenUtil.getScreenDialogSize(requireContext())[0]
            val height = ScreenUtil.getScreenDialogSize(requireContext())[1]
            val isLandscape: Boolean = ScreenUtil.isLandscape(activity)
            // In landscape the width follows a 1.5 ratio to 60% of the height but may not exceed
            // 90% of the width. For example, with 1920x1080: realWidth is 1728, mHeight is 648 and
            // mWidth is min(972, 1728) = 972.
            if (isLandscape) {
                var realWidth = width * 0.9f;
                mHeight = (height * 0.6f)
                mWidth = (mHeight * 1.5f).coerceAtMost(realWidth)
                XMLog.d(TAG, "width = $mWidth, height = $mHeight")
            } else {
                // In portrait only the width is fixed, at 90% of the available width; the height
                // is left to the content.
                mWidth = width * 0.9f
            }
            // The height is always WRAP_CONTENT, so it follows the composable, whose list is
            // capped at 300 dp.
            setLayout(mWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    @Preview
    @Composable
    fun LoginDialogFragmentActivityRulseDialog() {
        // Counts only claims marked success; the list below still shows every claim, including
        // failed ones.
        val validRewards = result?.claimRewards?.filter { it.success }
        // Elvis binds tighter than >, so this reads (size ?: 0) > 0: true only when at least one
        // claim succeeded.
        val enableReceiveReward = validRewards?.size ?: 0 > 0
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(30.composeDp()))
                .clipToBounds()
                .background(colorResource(id = R.color.bg_module_card))
        ) {
            // Background artwork pinned to the top of the card and scaled to its full width, drawn
            // behind the Column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
            ) {
                Image(
                    painterResource(id = R.drawable.reward_success_bg),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                )
            }

            Column(
                modifier = Modifier
                    .padding(horizontal = 50.composeDp()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header switches on enableReceiveReward: a logo when any claim succeeded,
                // otherwise an apology text.
                if (enableReceiveReward) {
                    Image(
                        painterResource(id = R.drawable.reward_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .padding(top = 50.composeDp(), bottom = 50.composeDp()),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Text(
                        text = "非常抱歉",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 50.composeDp(), bottom = 50.composeDp()),
                        color = Color(0xFF7B2D2D),
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 56.composeSp())
                    )
                }

                // The list scrolls once its content would pass 300 dp, which keeps the button row
                // on screen.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 300.composeDp()),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // One card per claim, in list order, showing that claim's message or an empty
                    // string when the message is null.
                    items(result?.claimRewards ?: emptyList()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 20.composeDp()) // 卡片间距
                                .height(105.composeDp())
                        ) {
                            Image(
                                painterResource(id = R.drawable.reward_item_bg),
                                contentDescription = null,
                                contentScale = ContentScale.FillWidth,
                                modifier = Modifier.fillMaxSize()
                            )
                            Text(
                                text = it.message ?: "",
                                color = colorResource(R.color.vip_normal_name),
                                fontSize = 44.composeSp(),
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        // Sends exposure event 64655 from inside the item content, so it fires
                        // each time that item is composed, such as when it first appears or is
                        // scrolled back into view. account_if is "1" for a successful claim and
                        // "2" otherwise.
                        TraceManager2.EventBuilder().apply {
                            metaId = 64655
                            serviceId = "slipPage"
                            putProperty(
                                "account_if",
                                if (it.success) "1"
                                else "2"
                            )
                            putProperty("activity_name", it.activityName)
                            putProperty("activity_id", it.activityId.toString())
                            putProperty("currPage", "homePage")
                            putProperty("xmRequestId", "")
                            putProperty("exploreType", "")
                            putProperty("isDuplicateView", "")
                            send()
                        }
                    }
                }
                // Footer band whose gradient runs from transparent to the card colour, so list
                // content fades out behind the button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.composeDp())
                        .background(
                            Brush.linearGradient(
                                colors = listOf(
                                    colorResource(id =
                                    R.color.transparent),
                                    colorResource(id =
                                    R.color.bg_module_card)
                                )
                            )
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // RoundedCornerShape(50) rounds each corner by 50 percent, which gives a
                    // pill-shaped button.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(100.composeDp())
                            .background(
                                colorResource(R.color.main_style), shape = RoundedCornerShape(50)
                            )
                            .noEffectClickable {
                                // The click event is recorded first and the dialog is dismissed
                                // last, so onDismiss and its profile refresh run after any
                                // routing.
                                closeDialog("1")
                                // Routes only when jumpRouter is neither null nor empty; otherwise
                                // the button just closes the dialog.
                                if (!result?.jumpRouter.isNullOrEmpty()) {
                                    result?.jumpRouter?.let { it1 ->
                                        UriRouter.route(it1)
                                    }
                                }
                                dismiss()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Uses the server-supplied buttonText when present, otherwise the fixed
                        // default label.
                        Text(
                            text = result?.buttonText ?: "去领取",
                            color = colorResource(R.color.white),
                            fontSize = 36.composeSp(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
