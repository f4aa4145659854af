package com.ximalaya.ting.app.ui.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.ximalaya.ting.common.helper.TypeFaceHelper

/** An icon glyph (a string resource's character) drawn in assets' icon_font.ttf, as IconFontTextView does for views. */
@Composable
fun IconFontText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null
) {
    val context = LocalContext.current
    val fontFamily = remember { TypeFaceHelper[context, "icon_font.ttf"]?.let { FontFamily(it) } }
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, textAlign = textAlign, fontFamily = fontFamily)
}
