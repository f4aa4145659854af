/*
 * Shows a playback-speed picker dialog, applies the chosen speed through PlayerService and sends a
 * click trace event for each choice. onCreateView reads the player's current speed once, seeds two
 * Compose state holders (the selected index and the header label) and then hosts PlayerSpeedScreen
 * in a ComposeView. Tapping a row updates both states, so the header and the checkmarks recompose,
 * then sets the speed and logs it. onResume sizes the dialog window by orientation. The Bundle
 * built by newInstance or show supplies the trace properties.
 */
package com.ximalaya.ting.app.ui.player.view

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import app.trace.TraceManager2
import com.ximalaya.ting.app.ui.component.noEffectClickable
import com.ximalaya.ting.app.ui.main.playbar.PlayBarFragment
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.sdk.service.PlayerService
import kotlin.math.abs
import kotlin.math.roundToInt

class PlayerSpeedDialogFragment : DialogFragment() {
    /**
     * Labels for the rows; position i must match PlayBarFragment.speedNum[i], because ChoiceItem
     * uses the row index to pick the numeric speed.
     */
    private val mSpeedItems = PlayBarFragment.speedStr
    /**
     * Index 2 is only the start value; onCreateView overwrites it before any composition, using
     * the same fallback as toSpeedIndex.
     */
    private val mCurrentSpeedIndex = mutableIntStateOf(2)
    /**
     * Header text, always stored with a trailing "x"; the LaunchedEffect in PlayerSpeedScreen
     * strips that last character to find the row again.
     */
    private val mCurrentSpeed = mutableStateOf("1.0")

    @Composable
    fun ChoiceItem(index: Int, speed: String) {
        // Reading intValue during composition subscribes every row to the selection, so one tap
        // moves the checkmark across all rows.
        val isSelected = index == mCurrentSpeedIndex.intValue
        val rightCheckBoxResId =
            if (isSelected) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_normal
        val textColor =
            if (isSelected) colorResource(R.color.main_style) else colorResource(R.color.text_primary)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(composeDp(50))
                .padding(horizontal = composeDp(40))
                .noEffectClickable {
                    // State is updated before the speed is applied, so the UI reflects the tap
                    // even if the service call or tracing fails afterward.
                    mCurrentSpeedIndex.intValue = index
                    mCurrentSpeed.value = "${speed}x"
                    // Uses the same index into the numeric list, so speedStr and speedNum must
                    // have equal length and order.
                    val playSpeed = PlayBarFragment.speedNum[index]
                    PlayerService.getInstance().setPlaySpeed(playSpeed)
                    // Arguments are null if the fragment was created without newInstance or show;
                    // then every value here is null.
                    val from = arguments?.getInt(ARG_FROM)
                    val albumId = arguments?.getString(ARG_ALBUM_ID)
                    val albumName = arguments?.getString(ARG_ALBUM_NAME)
                    val trackId = arguments?.getString(ARG_TRACK_ID)
                    val trackName = arguments?.getString(ARG_TRACK_NAME)
                    val eventCode: Int
                    val currPage: String
                    // Only from == 1 counts as the home page; any other value, or missing
                    // arguments, reports the player-page event code and page name.
                    if (from == null || from != 1) {
                        eventCode = 60749
                        currPage = "playerPage"
                    } else {
                        eventCode = 60678
                        currPage = "homePage"
                    }
                    // Property values may be null strings when arguments are absent; they are
                    // passed through unchanged.
                    val eventBuilder = TraceManager2.EventBuilder()
                    eventBuilder.click(eventCode, null, null)
                    eventBuilder.putProperty("albumId", albumId)
                    eventBuilder.putProperty("trackId", trackId)
                    eventBuilder.putProperty("trackName", trackName)
                    eventBuilder.putProperty("albumName", albumName)
                    eventBuilder.putProperty("speed", speed)
                    eventBuilder.putProperty("currPage", currPage)
                    eventBuilder.send()
                }
        ) {
            Text(
                text = "${speed}x",
                modifier = Modifier.align(Alignment.CenterStart),
                color = textColor,
                fontSize = composeSp(32)
            )
            Image(
                painter = painterResource(rightCheckBoxResId),
                contentDescription = "player_speed_select",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(composeDp(50))
            )
        }
    }

    @Composable
    fun ChoiceSpacer() {
        Spacer(modifier = Modifier.height(composeDp(60)))
    }

    @Composable
    private fun PlayerSpeedScreen() {
        val listState = rememberLazyListState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(R.color.bg_module_card),
                    shape = RoundedCornerShape(composeDp(12))
                )
                .padding(bottom = composeDp(50)),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Reading mCurrentSpeed here recomposes just this header when a row is tapped.
                val currentSpeed = mCurrentSpeed.value
                Text(
                    text = "当前倍速：${currentSpeed}",
                    modifier = Modifier.padding(top = composeDp(50), bottom = composeDp(50)),
                    color = colorResource(R.color.player_skip_header_progress_recommand_color),
                    fontSize = composeSp(48)
                )
            }
            // weight(1f) gives the list whatever height is left after the header, spacer and close
            // button, so the button stays on screen and the list scrolls instead.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                state = listState
            ) {
                // Each row is followed by its own spacer inside the same item, so the last row
                // also gets trailing space.
                itemsIndexed(mSpeedItems) { index, speed ->
                    ChoiceItem(index, speed)
                    ChoiceSpacer()
                }
            }
            Spacer(modifier = Modifier.height(composeDp(50)))
            // Remembered so the same source survives recomposition; with indication = null the
            // close button shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(composeDp(100))
                    .padding(horizontal = composeDp(45))
                    .background(
                        color = colorResource(R.color.main_style),
                        shape = RoundedCornerShape(composeDp(150))
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            dismiss()
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "关闭",
                    color = colorResource(R.color.white),
                    fontSize = composeSp(36)
                )
            }
        }
        // Scroll the list so the current speed is visible; the trailing "x" is dropped before lookup
        LaunchedEffect(mSpeedItems) {
            // Drops the final "x", e.g. "1.5x" becomes "1.5"; the lookup only matches if that text
            // equals a label in mSpeedItems exactly.
            val speed = mCurrentSpeed.value.subSequence(0, mCurrentSpeed.value.length - 1).toString()
            val index = mSpeedItems.indexOf(speed)
            // A not-found result (-1) and the first row (0) both skip scrolling, and it also skips
            // when the list cannot scroll further.
            if (index > 0 && listState.canScrollForward) {
                listState.scrollToItem(index)
            }
        }
    }

    /**
     * Picks the entry of speedNum nearest to the given speed by absolute difference; with entries
     * 1.0 and 1.25, a speed of 1.1 gives 1.0 (0.1 versus 0.15). Ties go to the earlier entry, and
     * an empty list falls back to index 2.
     */
    private fun toSpeedIndex(speed: Float): Int {
        val diffMinSpeed =
            PlayBarFragment.speedNum.minByOrNull { sourceSpeed ->
                abs(speed - sourceSpeed)
            } ?: return 2
        return PlayBarFragment.speedNum.indexOf(diffMinSpeed)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties the composition to the view tree's lifecycle, so it is disposed when the fragment's
        // view is destroyed rather than on detach.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The status is read once here and not observed, so a speed change made elsewhere while
        // the dialog is open is not reflected; a null status counts as 1.0.
        val currentPlayStatusValue = PlayerService.getInstance().getCurrentPlayStatus().value
        val playbackSpeed = currentPlayStatusValue?.playbackSpeed ?: 1.0f
        val speedIndex = toSpeedIndex(playbackSpeed)
        mCurrentSpeedIndex.intValue = speedIndex
        // The label comes from the float's own formatting, e.g. 1.5f gives "1.5x", not from the
        // label list.
        mCurrentSpeed.value = "${playbackSpeed}x"
        composeView.setContent {
            PlayerSpeedScreen()
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Without a dialog window there is nothing to size, so the method returns early.
        val window = dialog?.window ?: return
        // A transparent window background lets the rounded corners drawn by the Compose background
        // show through.
        window.setBackgroundDrawable(ColorDrawable(0))
        val width = ScreenUtil.getPlayerScreenDialogSize(requireContext())[0]
        val height = ScreenUtil.getPlayerScreenDialogSize(requireContext())[1]
        // Height is 60% in both orientations; width is 50% in landscape and 70% in portrait, e.g.
        // a width of 1000 gives 500 or 700 pixels.
        if (ScreenUtil.isLandscape(requireActivity())) {
            window.setLayout((width * 0.5f).roundToInt(), (height * 0.6f).roundToInt())
        } else {
            window.setLayout((width * 0.7f).roundToInt(), (height * 0.6f).roundToInt())
        }
    }

    companion object {
        private const val ARG_FROM = "ARG_FROM"
        private const val ARG_ALBUM_ID = "ARG_ALBUM_ID"
        private const val ARG_ALBUM_NAME = "ARG_ALBUM_NAME"
        private const val ARG_TRACK_ID = "ARG_TRACK_ID"
        private const val ARG_TRACK_NAME = "ARG_TRACK_NAME"

        /**
         * Only builds the fragment with its argument Bundle; the caller must show it.
         */
        @JvmStatic
        fun newInstance(
            from: Int,
            albumId: String,
            albumName: String,
            trackId: String,
            trackName: String
        ): PlayerSpeedDialogFragment {
            return PlayerSpeedDialogFragment().apply {
                val bundle = Bundle()
                bundle.putInt(ARG_FROM, from)
                bundle.putString(ARG_ALBUM_ID, albumId)
                bundle.putString(ARG_ALBUM_NAME, albumName)
                bundle.putString(ARG_TRACK_ID, trackId)
                bundle.putString(ARG_TRACK_NAME, trackName)
                arguments = bundle
            }
        }

        /**
         * Builds the same arguments as newInstance and shows the dialog at once under a fixed tag.
         */
        @JvmStatic
        fun show(
            manager: FragmentManager,
            from: Int,
            albumId: String,
            albumName: String,
            trackId: String,
            trackName: String
        ) {
            PlayerSpeedDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_FROM, from)
                    putString(ARG_ALBUM_ID, albumId)
                    putString(ARG_ALBUM_NAME, albumName)
                    putString(ARG_TRACK_ID, trackId)
                    putString(ARG_TRACK_NAME, trackName)
                }
            }.show(manager, "PlayerSpeedDialogFragment")
        }
    }


}
