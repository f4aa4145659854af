/*
 * Renders the album panel of a player screen from one AlbumInfoProps: a cover over a CD image, the
 * track title, the album title and a subscribe control. AlbumInfoWithSpatial chooses the layout.
 * When showSpatail is true and the device is not flagged low-performance, it uses AlbumSpatial,
 * stacked over the title area in portrait and filling the rest of the height in landscape.
 * Otherwise it falls back to the side-by-side AlbumInfoNotPort layout. Both title layouts pass
 * taps on the album title and the subscribe button back through the callbacks held in
 * AlbumInfoProps.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.ximalaya.ting.app.R as AppR
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.global.GlobalVariable

/**
 * Lays the cover over a CD image inside a box whose width is 1.4 times its height. For a 400-tall
 * box that is 560 wide, with the square CD image pinned to the right and inset 20 from it.
 * parentmodifier is applied only to the CD image, not to the whole area.
 */
@Composable
fun AlbumCoverArea(albumInfo: AlbumInfoProps, parentmodifier: Modifier) {
    Box(
        Modifier.fillMaxHeight().aspectRatio(1.4f)
    ) {
        Image(
            painterResource(AppR.drawable.ic_banner_cd), "",
            parentmodifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .align(Alignment.CenterEnd)
                .padding(end = composeDp(20)),
            contentScale = ContentScale.Fit
        )
        // Declared after the CD image, so it is drawn on top of it.
        AlbumCover(albumInfo.cover, albumInfo.tag, albumInfo.playCount)
    }
}


/**
 * Stacked portrait layout: the cover area centred in a fixed 380-high row, with the titles below
 * it.
 */
@Composable
fun AlbumInfo(albumInfo: AlbumInfoProps, parentModifier: Modifier = Modifier) {
    // A null showSpatail means the props are not ready yet, so nothing is emitted at all.
    if (albumInfo.showSpatail == null) {
        return
    }
    Column(
        parentModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(composeDp(380))
                .wrapContentWidth(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            AlbumCoverArea(albumInfo, Modifier)
        }

        // AlbumPortAlbumArea emits its children straight into this Column, which is what stacks
        // them vertically.
        AlbumPortAlbumArea(albumInfo = albumInfo)
    }
}

/**
 * Side-by-side layout used whenever the spatial view is not shown, with the cover on the left and
 * the titles and subscribe button to its right.
 */
@Composable
fun AlbumInfoNotPort(albumInfo: AlbumInfoProps, modifier: Modifier = Modifier) {
    // Returns with no output when showSpatail is null, which also covers the null case routed here
    // from AlbumInfoWithSpatial.
    if (albumInfo.showSpatail == null) {
        return
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The row takes 90% of the available height but never more than 400. That height drives
        // the width of the cover area through its 1.4 aspect ratio.
        Row(
            Modifier
                .heightIn(composeDp(0), composeDp(400))
                .fillMaxHeight(0.9f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This padding ends up on the CD image only, nudging it inside the cover box.
            AlbumCoverArea(albumInfo, Modifier.padding(start = composeDp(20)))
            // weight with fill=true gives this column all the width left after the cover area, so
            // long titles ellipsize instead of pushing the cover aside.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f, true)
                    .padding(start = composeDp(40)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(composeDp(20)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // 声音标题
                    Text(
                        text = albumInfo.trackTitle?.toString() ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.white),
                        fontSize = composeSp(42),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 2,
                    )
                    // 专辑名
                    Text(
                        text = albumInfo.albumTitle?.toString() ?: "",
                        modifier = Modifier.fillMaxWidth()
                            .noEffectClickable(){
                                albumInfo?.clickAlbumTitle?.invoke()
                            },
                        color = colorResource(AppR.color.white_a60),
                        fontSize = composeSp(26),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                    SubscribeButton(albumInfo)
                }

            }
        }
    }
}


/**
 * A null showSpatail falls through to the else branch, and a true value does too when
 * GlobalVariable.lowPerformance is set.
 */
@Composable
fun AlbumInfoWithSpatial(albumInfo: AlbumInfoProps) {
    if (albumInfo.showSpatail == true && !GlobalVariable.lowPerformance) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (albumInfo.isPort) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(composeDp(600))
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    AlbumSpatial(albumInfo.cover)
                }

                AlbumPortAlbumArea(albumInfo = albumInfo)
            } else {
                // In landscape, weight(1f) lets the spatial cover take the whole column height,
                // and no titles are drawn.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    AlbumSpatial(albumInfo.cover)
                }
            }
        }
    } else {
        AlbumInfoNotPort(albumInfo)
    }
}

/**
 * Emits a title Text and a Row into the caller's layout scope without wrapping them in a
 * container, so it must be called inside a Column to stack them.
 */
@Composable
fun AlbumPortAlbumArea(albumInfo: AlbumInfoProps) {
    // 声音标题
    Text(
        text = albumInfo.trackTitle?.toString() ?: "",
        modifier = Modifier
            .fillMaxWidth(0.8f)
            .padding(top = composeDp(40)),
        color = colorResource(R.color.white),
        fontSize = composeSp(42),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 2,
    )
    // The radio branch needs isRadio to be exactly true. A null isRadio takes the else branch,
    // where SubscribeButton then draws only its empty placeholder.
    Row(
        modifier = Modifier.padding(top = composeDp(20)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (albumInfo.isRadio == true) {
            Text(
                text = albumInfo.albumTitle?.toString() ?: "",
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .noEffectClickable(){
                        albumInfo?.clickAlbumTitle?.invoke()
                    },
                color = Color.White.copy(alpha = 0.6f),
                fontSize = composeSp(28),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        } else {
            // BoxWithConstraints reads the incoming maximum width, so the album title can be
            // capped at half of it.
            BoxWithConstraints {
                val width = this.maxWidth * 0.5f
                // The 50 end padding is applied after widthIn, so it counts inside the cap. With a
                // 600 maxWidth, the cap is 300 and the text itself gets at most 250, which keeps a
                // gap before the subscribe button.
                Text(
                    text = albumInfo.albumTitle?.toString() ?: "",
                    modifier = Modifier.widthIn(max = width)
                        .padding(end = composeDp(50))
                        .noEffectClickable(){
                            albumInfo?.clickAlbumTitle?.invoke()
                        },
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = composeSp(28),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
            SubscribeButton(albumInfo)
        }
    }
}

/**
 * Draws the subscribe pill only when isRadio is false. Otherwise it draws an empty 180 by 60 box.
 */
@Composable
fun SubscribeButton(albumInfo: AlbumInfoProps) {
    if (albumInfo.isRadio == false) {
        Box(
            modifier = Modifier
                .size(composeDp(216), composeDp(60))
                .clip(RoundedCornerShape(composeDp(40)))
                .background(colorResource(AppR.color.white_a10))
                .noEffectClickable {
                    // Only forwards the tap. The label changes only when the caller supplies new
                    // props with an updated isSubscribe.
                    albumInfo.clickSubscribe?.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and its 15 spacer appear only while not subscribed, and a null
                // isSubscribe counts as not subscribed. The label and colour below use the same
                // test, so a null value shows the unsubscribed state.
                if (albumInfo.isSubscribe != true) {
                    IconFontText(
                        text = stringResource(AppR.string.icon_playbar_subscribe),
                        color = colorResource(R.color.white),
                        fontSize = composeSp(28)
                    )
                    Spacer(modifier = Modifier.width(composeDp(15)))
                }
                Text(
                    text = if (albumInfo.isSubscribe == true) "已订阅" else "免费订阅",
                    color = if (albumInfo.isSubscribe == true) colorResource(R.color.color_88FFFFFF) else colorResource(R.color.white),
                    fontSize = composeSp(28),
                )
            }
        }
    } else {
        // Fills space the same height as the pill, 60, so the layout height stays the same when no
        // button is shown.
        Box(modifier = Modifier.size(composeDp(180), composeDp(60)))
    }
}
