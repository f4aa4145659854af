/*
 * Draws one row of a list as a clickable, raised card with rounded corners and a fixed height.
 * Inside, a surface-colored box holds a column of two bold lines: the repository item's name and
 * the row's index. Taps go to the caller's onClick.
 */
package com.ximalaya.ting.app.compose.example.list.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ximalaya.ting.app.compose.example.list.data.RepositoryItem

@Composable
fun ItemView(item: RepositoryItem?, onClick: ()-> Unit, index: Int) {
    // The 5dp padding comes before clickable, so the 80dp height leaves a 70dp tappable card, and
    // the 5dp margin around it does not react to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(5.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(15.dp),
        elevation = 12.dp
    ) {
        // This box clips to its own 4dp corners inside the card's 15dp shape, paints the theme
        // surface color, then pads by 5dp, leaving 60dp of height for the two text lines.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colors.surface)
                .padding(5.dp),
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Top
            ) {
                // If item is null, toString on the null name gives the literal text "null" rather
                // than an empty row.
                Text(
                    text = item?.name.toString(),
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(fontSize = 22.sp),
                )
                // Shows the position passed in by the caller, not a field of the item.
                Text(
                    text = index.toString(),
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(fontSize = 22.sp),
                )
            }
        }
    }
}
