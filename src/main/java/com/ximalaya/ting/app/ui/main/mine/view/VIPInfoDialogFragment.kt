/*
 * Shows a dialog with the signed-in user's membership state: an avatar and nickname header above
 * three equal-width cards for master, standard-or-platinum and child membership. onCreate takes
 * one snapshot of the global profile into mUserUiState. onCreateView hosts the Compose tree that
 * reads that snapshot, and onResume sizes the dialog window from dimension resources. Each card
 * picks its icon, status text and status colour from the same snapshot through the get helpers.
 * Tapping a card runs the network check and navigation first, then sends a click trace event,
 * while the close icon dismisses the dialog.
 */
package com.ximalaya.ting.app.ui.main.mine.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.DialogFragment
import app.trace.TraceManager2
import coil.compose.AsyncImage
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.main.mine.model.UserUiState
import com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.utils.ext.navigate
import kotlin.math.roundToInt
import com.ximalaya.ting.base.R as BaseR

class VIPInfoDialogFragment : DialogFragment() {

    /**
     * Snapshot of login and profile state, set once in onCreate. It is a plain field, not Compose
     * state, so later profile changes do not recompose the open dialog. It must be assigned before
     * any composable or click handler reads it, or the lateinit access throws.
     */
    private lateinit var mUserUiState: UserUiState

    /**
     * Card kinds. Only three cards are shown at once, because VIP and PLATINUM_VIP share the
     * middle slot.
     */
    enum class VIPType {
        /**
         * 普通VIP
         */
        VIP,

        /**
         * 铂金VIP
         */
        PLATINUM_VIP,

        /**
         * 宝宝包
         */
        CHILD_VIP,

        /**
         * 大师VIP
         */
        MASTER_VIP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the state from the current login flag and the user object, which is null when the
        // live data holds no value. What that null produces is decided inside buildUserUiState.
        val userUiState = MineViewModel.buildUserUiState(
            GlobalUserProfileLiveData.isLogin(),
            GlobalUserProfileLiveData.getValue()?.user
        )
        mUserUiState = userUiState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val content = ComposeView(requireContext())
        // The composition is disposed when the fragment's view tree lifecycle is destroyed, and
        // the next onCreateView builds a fresh ComposeView.
        content.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        content.setContent {
            VIPInfoScreen()
        }
        return content
    }

    override fun onResume() {
        super.onResume()
        // Without a dialog there is no window to size or recolour, so the method changes nothing.
        val window = dialog?.window ?: return
        // Dimension resources are read as float pixels and rounded, since setLayout takes ints.
        // The ids come from the mutable companion fields.
        val width = BaseApplication.getContext().resources.getDimension(layout_width).roundToInt()
        val height = BaseApplication.getContext().resources.getDimension(layout_height).roundToInt()
        window.setLayout(width, height)
        // A transparent window background lets the 12-unit rounded corners of the content Box show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Root layout: a rounded card holds the header and the row of three cards. The close icon is
     * drawn on top at the top-end corner, because Box stacks its children.
     */
    @Preview
    @Composable
    private fun VIPInfoScreen() {

        // Colour and rounded shape come from one background modifier and the content is not
        // clipped. So the first and last cards draw their own matching bottom corners.
        Box(modifier = Modifier.background(color = colorResource(R.color.bg_module_card), RoundedCornerShape(composeDp(12)))) {
            Column(verticalArrangement = Arrangement.Top) {
                UserInfo()

                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Every card gets weight 1, so the three split the width left after the two
                    // 20-unit spacers equally. Only the outer bottom corners of the first and last
                    // card are rounded.
                    val containerModifier = Modifier.weight(1f).fillMaxHeight()
                    VIPItem(
                        modifier = containerModifier.background(
                            color = colorResource(R.color.bg_vipinfo_vip),
                            shape = RoundedCornerShape(bottomStart = composeDp(12))
                        ),
                        vipType = VIPType.MASTER_VIP
                    )
                    VIPItemSpacer()
                    // The middle card shows platinum when isPlatinumVip is true and the standard
                    // VIP card otherwise.
                    VIPItem(
                        modifier = containerModifier.background(color = colorResource(R.color.bg_vipinfo_vip)),
                        vipType = if (mUserUiState.isPlatinumVip) VIPType.PLATINUM_VIP else VIPType.VIP
                    )
                    VIPItemSpacer()
                    VIPItem(
                        modifier = containerModifier.background(
                            color = colorResource(R.color.bg_vipinfo_vip),
                            shape = RoundedCornerShape(bottomEnd = composeDp(12))
                        ),
                        vipType = VIPType.CHILD_VIP
                    )
                }
            }

            val interactionSource = remember { MutableInteractionSource() }
            // clickable comes before padding and size in the chain, so the touch area covers the
            // 66-unit icon plus its 40-unit end and top padding. The remembered interaction source
            // with null indication gives no ripple.
            Image(
                painterResource(R.drawable.ic_common_dialog_close), "close",
                Modifier
                    .align(Alignment.TopEnd)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            dismiss()
                        }).padding(end = composeDp(40), top = composeDp(40)).size(composeDp(66))
            )
        }
    }

    @Composable
    private fun UserInfo() {
        // A missing nickname or avatar URL becomes an empty string, so Text renders blank and
        // AsyncImage gets an empty model rather than null.
        val nickname = mUserUiState.nickname ?: ""
        val avatar = mUserUiState.avatarUrl ?: ""
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(composeDp(154)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loads the avatar asynchronously. The 160 corner radius is larger than half the
            // 80-unit size, so the clip is a full circle.
            AsyncImage(
                model = avatar,
                contentDescription = "avatar",
                modifier = Modifier
                    .padding(start = composeDp(40))
                    .size(composeDp(80))
                    .clip(RoundedCornerShape(composeDp(160)))
            )
            Spacer(modifier = Modifier.width(composeDp(40)))
            Text(
                modifier = Modifier,
                text = nickname,
                color = colorResource(R.color.text_primary),
                style = TextStyle(fontSize = composeSp(titleSize), fontWeight = FontWeight.Bold)
            )
        }
    }

    /**
     * One membership card: icon, status text and a benefits link, with the whole column as the
     * single click target.
     */
    @Composable
    private fun VIPItem(
        modifier: Modifier,
        vipType: VIPType
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Navigation runs before the trace. The trace is still sent when the network check
                // stops navigation, because that early return leaves only handleVIPEquityClick.
                handleVIPEquityClick(vipType)
                clickTrace(vipType)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Spacer(modifier = Modifier.height(composeDp(42)))

            // 会员图标
            Image(
                painterResource(getVIPIconResId(vipType, mUserUiState)),
                contentDescription = "avatar",
                Modifier
                    .width(composeDp(200))
                    .height(composeDp(68)))

            Spacer(Modifier.height(composeDp(24)))

            // 会员状态
            val vipText = getVIPStateText(vipType, mUserUiState)
            // Status string for this type, coloured by whether the matching membership flag is
            // set.
            Text(
                modifier = Modifier,
                text = vipText,
                color = colorResource(getVIPStateTextColor(vipType, mUserUiState)),
                fontSize = composeSp(textSize)
            )
            Spacer(Modifier.height(composeDp(44)))

            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed link label with a right arrow. It has no click handler of its own, so the
                // column's click handles taps on it.
                Text(
                    modifier = Modifier,
                    text = "查看权益",
                    color = colorResource(R.color.text_link),
                    fontSize = composeSp(textSize)
                )
                Spacer(Modifier.width(composeDp(6)))
                Image(
                    painterResource(R.drawable.icon_arrow_right),
                    contentDescription = "arrow",
                    Modifier
                        .width(composeDp(15))
                        .height(composeDp(15))
                )
            }

        }
    }

    @Composable
    private fun VIPItemSpacer() {
        Spacer(modifier = Modifier.width(composeDp(20)))
    }

    /**
     * Each type maps to an active icon when its membership flag is true and to a "_negative" icon
     * otherwise. A null state falls into the negative branch, because null == true is false.
     * Example: CHILD_VIP with isChildVip false gives ic_vipinfo_child_negative.
     */
    private fun getVIPIconResId(vipType: VIPType, userUiState: UserUiState?): Int {
        return when (vipType) {
            VIPType.VIP ->
                if (userUiState?.isVip == true) {
                    R.drawable.ic_vipinfo_vip
                } else {
                    R.drawable.ic_vipinfo_vip_negative
                }

            VIPType.PLATINUM_VIP ->
                if (userUiState?.isPlatinumVip == true) {
                    R.drawable.ic_vipinfo_platinum_vip
                } else {
                    R.drawable.ic_vipinfo_platinum_vip_negative
                }

            VIPType.CHILD_VIP ->
                if (userUiState?.isChildVip == true) {
                    R.drawable.ic_vipinfo_child
                } else {
                    R.drawable.ic_vipinfo_child_negative
                }

            VIPType.MASTER_VIP ->
                if (userUiState?.isMasterVip == true) {
                    R.drawable.ic_vipinfo_master
                } else {
                    R.drawable.ic_vipinfo_master_negative
                }
        }
    }

    /**
     * Picks the status string for the type. A null state or a null status becomes an empty string,
     * so the Text never receives null.
     */
    private fun getVIPStateText(vipType: VIPType, userUiState: UserUiState?): String {
        return when (vipType) {
            VIPType.VIP -> userUiState?.vipStatus
            VIPType.PLATINUM_VIP -> userUiState?.platinumVipStatus
            VIPType.CHILD_VIP -> userUiState?.childVipStatus
            VIPType.MASTER_VIP -> userUiState?.masterVipStatus
        } ?: ""
    }

    /**
     * Same rule as the icons: members get the type's own expire colour, while non-members and a
     * null state get text_secondary.
     */
    private fun getVIPStateTextColor(vipType: VIPType, userUiState: UserUiState?): Int {
        return when (vipType) {
            VIPType.VIP ->
                if (userUiState?.isVip == true) {
                    R.color.vip_normal_expire
                } else {
                    R.color.text_secondary
                }

            VIPType.PLATINUM_VIP ->
                if (userUiState?.isPlatinumVip == true) {
                    R.color.vip_platinum_expire
                } else {
                    R.color.text_secondary
                }

            VIPType.CHILD_VIP ->
                if (userUiState?.isChildVip == true) {
                    R.color.vip_child_expire
                } else {
                    R.color.text_secondary
                }

            VIPType.MASTER_VIP ->
                if (userUiState?.isMasterVip == true) {
                    R.color.vip_master_expire
                } else {
                    R.color.text_secondary
                }
        }
    }

    /**
     * Each branch first calls NetUtil.checkNetToast and returns without navigating when it reports
     * false. Otherwise it opens the equity activity with extra_key_vip_type set to 1 for VIP, 5
     * for platinum, 2 for child and 4 for master. The dialog is not dismissed afterwards.
     */
    private fun handleVIPEquityClick(vipType: VIPType) {
        when (vipType) {
            VIPType.VIP -> {
                if (!NetUtil.checkNetToast()) {
                    return
                }
                navigate("/activity/VipEquityInfoActivity") {
                    withInt("extra_key_vip_type", 1)
                }
            }

            VIPType.PLATINUM_VIP -> {
                if (!NetUtil.checkNetToast()) {
                    return
                }
                navigate("/activity/VipEquityInfoActivity") {
                    withInt("extra_key_vip_type", 5)
                }
            }

            VIPType.CHILD_VIP -> {
                if (!NetUtil.checkNetToast()) {
                    return
                }
                navigate("/activity/VipEquityInfoActivity") {
                    withInt("extra_key_vip_type", 2)
                }
            }

            VIPType.MASTER_VIP -> {
                if (!NetUtil.checkNetToast()) {
                    return
                }
                navigate("/activity/VipEquityInfoActivity") {
                    withInt("extra_key_vip_type", 4)
                }
            }
        }
    }

    /**
     * Reports the card tap. payType is "1" for both middle-slot types, "2" for child and "3" for
     * master. payStatus is "2" when the flag checked in that branch is true, else "1". Example: a
     * child member tapping the child card sends payType "2" and payStatus "2". The initial values
     * are always overwritten, because the when covers all four types.
     */
    private fun clickTrace(vipType: VIPType) {
        var payType = "1"
        var payStatus = "1"
        when (vipType) {
            VIPType.VIP -> {
                payType = "1"
                payStatus = if (mUserUiState.isVip) "2" else "1"
            }

            VIPType.PLATINUM_VIP -> {
                payType = "1"
                payStatus = if (mUserUiState.isVip) "2" else "1"
            }

            VIPType.CHILD_VIP -> {
                payType = "2"
                payStatus = if (mUserUiState.isChildVip) "2" else "1"
            }

            VIPType.MASTER_VIP -> {
                payType = "3"
                payStatus = if (mUserUiState.isMasterVip) "2" else "1"
            }
        }
        // Builds a click event with the fixed id 61670, adds the two properties plus currPage
        // "myPage", then sends it.
        val trace = TraceManager2.EventBuilder()
        trace.click(61670, null, null)
        trace.putProperty("payStatus", payStatus)
        trace.putProperty("payType", payType)
        trace.putProperty("currPage", "myPage")
        trace.send()
    }

    /**
     * Values shared by every instance. They are vars, so reassigning one changes all dialogs from
     * the next resume or composition on.
     */
    companion object {
        var layout_width = BaseR.dimen.px_980

        var layout_height = BaseR.dimen.px_541

        /**
         * Sizes passed to composeSp: titleSize for the nickname, textSize for card status and link
         * text.
         */
        var titleSize = 28

        var textSize = 24
    }
}
