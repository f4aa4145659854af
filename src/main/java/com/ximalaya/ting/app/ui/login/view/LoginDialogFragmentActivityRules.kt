/*
 * Shows an activity-rules dialog whose body is an HTML string passed in through the fragment
 * arguments. onCreateDialog builds a plain Dialog hosting a ComposeView with the rules composable,
 * and onStart then sizes the window. The composable parses the HTML into state, and a classic
 * TextView inside a vertically scrolling Column draws the parsed Spanned. The close icon dismisses
 * the fragment.
 */
package com.ximalaya.ting.app.ui.login.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.compose.composeDp
import com.ximalaya.ting.app.compose.composeSp
import com.ximalaya.ting.app.ui.component.noEffectClickable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog

class LoginDialogFragmentActivityRules : DialogFragment() {

    companion object {
        /**
         * Argument key the caller must store the HTML string under.
         */
        const val RULES_INFO = "rules_info"
        private const val TAG = "LoginDialogFragmentActivityRules"
    }

    /**
     * Read lazily on first use, so arguments must be set before the composable reads it. A missing
     * key gives an empty string, which yields empty text.
     */
    private val rulesInfo: String by lazy {
        arguments?.getString(RULES_INFO) ?: ""
    }

    /**
     * With no dialog or window, nothing is resized.
     */
    private fun setDialogSize() {
        dialog?.window?.let {
            // A transparent window background lets the Column's rounded corners show through.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Index 0 is taken as the width and index 1 as the height.
            val screenWidth = ScreenUtil.getScreenDialogSize(requireContext())[0]
            val screenHeight = ScreenUtil.getScreenDialogSize(requireContext())[1]
            if (ScreenUtil.isLandscape()) {
                // Landscape example: a screen 2000 px wide gives a width of 1620 and a height of
                // 907.2, which is truncated to 907.
                val width = screenWidth * 0.81f
                val height = width * 0.56f
                it.setLayout(width.toInt(), height.toInt())
                XMLog.d(TAG, "width = $width, height = $height")
            } else {
                // Portrait example: a 1080 x 2400 screen gives a height of 1920 and a width of
                // min(1536, 972) = 972.
                val height = screenHeight * 0.8f
                val width = (height * 0.8f).coerceAtMost(screenWidth * 0.9f)
                XMLog.d(TAG, "width = $width, height = $height")
                it.setLayout(width.toInt(), height.toInt())
            }
        }
    }

    @Preview
    @Composable
    fun LoginDialogFragmentActivityRulseDialog() {

        val marginVertical = composeDp(20)


        // Null until the effect runs, so the first frame shows only the header.
        val htmlInfo = remember {
            mutableStateOf<Spanned?>(null)
        }

        // Re-parses only when rulesInfo changes. Being lazy, rulesInfo is fixed for this fragment,
        // so the parse happens once per entry into composition.
        LaunchedEffect(key1 = rulesInfo) {
            htmlInfo.value = HtmlCompat.fromHtml(rulesInfo, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }


        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(composeDp(30)))
                .background(colorResource(id = R.color.bg_module_card)),
            verticalArrangement = Arrangement.Top
        ) {
            // Header area at least 80 composeDp high, holding the centered title and the top-right
            // close icon.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(composeDp(80))
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = marginVertical),
                    text = "活动规则",
                    color = colorResource(id = R.color.text_primary),
                    fontSize = composeSp(33),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_common_dialog_close),
                    contentDescription = "close",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .noEffectClickable {
                            // Dismisses the DialogFragment, so the fragment is removed along with
                            // its dialog.
                            dismiss()
                        }
                        .padding(top = marginVertical, end = composeDp(20))
                        .size(composeDp(66))
                )
            }
            // The rules body appears only after parsing has produced text.
            htmlInfo.value?.let {
                ScrollableText(
                    modifier = Modifier.padding(composeDp(30)),
                    info = it
                )
            }
        }
    }


    @Composable
    fun ScrollableText(modifier: Modifier, info: Spanned?) {
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState()), // 使整个 Column 可滚动
            verticalArrangement = Arrangement.Top
        ) {
            StyledText(info = info)
        }
    }

    @Composable
    fun StyledText(info: Spanned?, modifier: Modifier = Modifier) {
        // The factory creates the TextView once. Update runs on the first composition and again
        // whenever info changes, writing the Spanned so the HTML styling is kept.
        AndroidView(
            factory = { context ->
                TextView(context) // 创建一个 TextView 实例
            },
            modifier = modifier, // 应用 Modifier 修饰符
            update = { view ->
                view.text = info
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A bare Dialog is used, so all visible content comes from the ComposeView.
        val dialog = Dialog(requireContext())
        val composeView = ComposeView(dialog.context).apply {
            setContent {
                LoginDialogFragmentActivityRulseDialog()
            }
        }
        dialog.setContentView(composeView)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so the window exists when the layout is
        // set. Because onStart runs on every start, the size is recomputed each time, for example
        // after a rotation.
        setDialogSize()
    }
}
