package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ximalaya.ting.base.global.GlobalVariable

/** An image loaded by Coil that takes hardware bitmaps only as the covers' views do (low-performance devices). */
@Composable
fun AsyncImageJudgeHardwareAcc(model: Any?, contentDescription: String?, modifier: Modifier = Modifier) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(model)
            .allowHardware(GlobalVariable.lowPerformance)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier
    )
}
