/*
 * Draws a rounded purchase prompt bar for an album presale, and draws nothing when buyTips is
 * null. The triple's first value selects which description from the AlbumPresaleInfo is shown. Its
 * third value selects the icon and color set, and its second value supplies the texts. The bar
 * lays out an icon, the description and a button image with label and arrow, all in one
 * ConstraintLayout. The whole bar carries the noEffectClickable handler, which calls clickBuytips
 * only when it is non-null.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.constraintlayout.compose.ConstraintLayout

import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp

@Composable
fun BuyClips(
    isPort: Boolean,
    buyTips: Triple<Int, AlbumPresaleInfo, Int>?,
    clickBuytips: (() -> Unit)? = null,
) {
    buyTips?.let {
        var leftPaint = painterResource(id = R.drawable.ic_mine_vip)
        val bgColor = Color.Black.copy(alpha = 0.15f)
        var textColor = Color(0xFFFFE9D8)
        var buttonBackground = painterResource(id = R.drawable.bg_buytips_button)
        var buttonTextColor = Color(0xFFF9D3C3)
        var buyDesc = ""
        // A first value of 1 shows buyVipDesc and 2 shows buyAlbumDesc; any other value leaves
        // buyDesc empty, so both the label and the accessibility text are blank.
        when (buyTips.first) {
            1 -> buyDesc = buyTips.second.buyVipDesc.toString()
            2 -> buyDesc = buyTips.second.buyAlbumDesc.toString()
        }
        // A third value of 2 switches to the child VIP icon with yellow tones, and 3 switches to
        // the SVIP logo with its own colors. Any other value keeps the defaults assigned above.
        when (buyTips.third) {
            2 -> {
                leftPaint = painterResource(id = R.drawable.ic_player_child_vip)
                textColor = Color(0xFFFFD952)
                buttonTextColor = Color(0xFFFFEA8A)
            }
            3 -> {
                leftPaint = painterResource(id = R.drawable.ic_buy_tips_svip_logo)
                textColor = Color(0xFFFFE9D0)
                buttonTextColor = Color(0xFFA4B5E4)
            }
        }
        // The bar fills the parent width, but widthIn keeps it between 700 and 1000 composeDp. A
        // height of 73 with a corner radius of 35 makes nearly round ends. clip comes before
        // background so the translucent fill follows the rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(min = composeDp(700), max = composeDp(1000))
                .height(composeDp(73))
                .clip(RoundedCornerShape(composeDp(35)))
                .clipToBounds()
                .background(bgColor)
                .semantics {
                    // Screen readers hear the same description text that is drawn as the label.
                    contentDescription = buyDesc
                }
                .noEffectClickable {
                    clickBuytips?.invoke()
                }

        ) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // Each child links its top and bottom to the parent, so all three are centered
                // vertically in the bar.
                val (leftImage, descText, buyButton) = createRefs()
                Image(
                    painter = leftPaint,
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(leftImage) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .fillMaxHeight(0.4f)
                        .padding(start = composeDp(26)),
                    contentScale = ContentScale.Inside
                )
                Text(
                    text = buyDesc,
                    modifier = Modifier.constrainAs(descText) {
                        // The text starts at the icon's end, so its horizontal position moves with
                        // the icon's width.
                        start.linkTo(leftImage.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }.padding(start = composeDp(20)),
                    fontSize = composeSp(28),
                    color = textColor
                )
                Box(
                    modifier = Modifier
                        .constrainAs(buyButton) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                ) {
                    // The background image fills the button's height and scales its width to keep
                    // its aspect ratio, which sets the button Box size. The Row is then centered
                    // over that image.
                    Image(
                        painter = buttonBackground,
                        contentDescription = "",
                        contentScale = ContentScale.FillHeight,
                        modifier = Modifier
                            .fillMaxHeight()
                    )
                    Row(
                        modifier = Modifier
                            .align(alignment = Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When buttonText is null, a fixed default label is shown instead.
                        Text(text = buyTips.second.buttonText ?: "立即购买", fontSize = composeSp(28), color = buttonTextColor)
                        Spacer(modifier = Modifier.width(composeDp(5)))
                        // The arrow glyph comes from an icon-font string resource and uses the
                        // label's size and color, so both read as one unit.
                        IconFontText(text = stringResource(id = R.string.icon_right), fontSize = composeSp(28), color = buttonTextColor)
                    }
                }
            }
        }
    }
}
