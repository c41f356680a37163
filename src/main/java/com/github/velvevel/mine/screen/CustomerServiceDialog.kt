/*
 * Renders a customer-service dialog as a white rounded card with a faded theme-color header and a
 * title, followed by a lazy list of contact rows, with a decorative image laid over the card's
 * top-right corner. Each CustomerServiceInfo is routed by its type field to one of three row
 * composables. All three rows show the entry's icon and name but act differently on tap: one
 * copies the account to the clipboard, one opens it as a link, and one opens the dialer with it.
 * So the same account field carries copy text, a URL or a phone number, depending on type. No
 * state is kept; rows that start an activity read the context from LocalContext.
 */
package com.github.velvevel.mine.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.IntentUtils
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.mine.CustomerServiceInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.mine.R

@Composable
fun CustomerServiceDialog(list: List<CustomerServiceInfo>){
    // The outer Box takes 90% of the parent's width and aligns children to the top end, so the
    // Image drawn after the Column sits at the card's top-right; the card's 50.dp top padding lets
    // that image rise above the white area.
    Box(modifier = Modifier.fillMaxWidth(0.9f), contentAlignment = Alignment.TopEnd) {
        // Background comes before clip with the same 15.dp shape, so both the white fill and the
        // clipped header gradient and list follow the rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp)
                .background(color = color_ffffff, shape = RoundedCornerShape(15.dp))
                .clip(RoundedCornerShape(15.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header height follows width through the aspect ratio, e.g. a 300.dp wide card gets a
            // header of about 105.5.dp. The gradient fades the theme color from 38% alpha at the
            // top to fully transparent at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.8440366f)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                themeColor.copy(alpha = 0.38f),
                                themeColor.copy(alpha = 0.0f)
                            )
                        ),
                        shape = RoundedCornerShape(15.dp)
                    )
            ) {
                Text(
                    text = stringResource(R.string.mine_customer_service),
                    modifier = Modifier.padding(start = 20.dp, top = 28.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // Rows are spaced 35.dp apart, with 20.dp padding on the left and 15.dp on the right.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 20.dp, top = 5.dp, bottom = 33.dp, end = 15.dp),
                verticalArrangement = Arrangement.spacedBy(35.dp)
            ) {
                items(list) {
                    // Type 0 is a copy row, 1 a link row and 2 a dial row; any other value matches
                    // no branch, so that entry emits no content.
                    when (it.type) {
                        0 -> {
                            CustomerServiceTextItem(it)
                        }

                        1 -> {
                            CustomerServiceUrlItem(it)
                        }

                        2 -> {
                            CustomerServiceMobileItem(it)
                        }
                    }
                }
            }
        }
        // Declared after the Column, so it is painted on top of the card.
        Image(
            painter = painterResource(R.drawable.mine_ic_customer_service_top_icon),
            contentDescription = null,
            modifier = Modifier.size(90.dp, 92.dp)
        )
    }
}

/**
 * Row for type 0: a tap on the "copy" pill puts the entry's account on the clipboard and shows a
 * toast.
 */
@Composable
fun CustomerServiceTextItem(item: CustomerServiceInfo) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color_ffffff),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AsyncImage(
            model = item.icon,
            contentDescription = null,
            modifier = Modifier.size(35.dp),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the name all the width left after the icon and button, so a long name
        // wraps instead of pushing the button away.
        Text(
            text = item.name,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = textColor333333,
            fontSize = 14.sp
        )
        // The first padding sets the gap from the name; the border then draws a pill, since 100
        // percent rounding is used; the inner padding sizes the pill around the label.
        Text(
            text = stringResource(R.string.mine_copy),
            modifier = Modifier
                .padding(start = 30.dp)
                .border(0.5.dp, textColor333333, RoundedCornerShape(100))
                .padding(horizontal = 18.dp, vertical = 5.dp)
                .noRippleClickable {
                    // Copies account, not the displayed name; the toast follows the copy.
                    ClipboardUtils.copyText(item.account)
                    ToasterUtil.show(R.string.mine_copy_successful.toXmlString())
                },
            color = textColor333333,
            fontSize = 14.sp
        )
    }
}

/**
 * Row for type 2: only the call icon is clickable, not the whole row.
 */
@Composable
fun CustomerServiceMobileItem(item: CustomerServiceInfo) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AsyncImage(
            model = item.icon,
            contentDescription = null,
            modifier = Modifier.size(35.dp),
            contentScale = ContentScale.Crop
        )
        Text(
            text = item.name,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = textColor333333,
            fontSize = 14.sp
        )
        Image(
            painter = painterResource(R.drawable.mine_ic_customer_service_call),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 30.dp)
                .size(20.dp)
                .noRippleClickable {
                    // startActivity throws, for example ActivityNotFoundException, when no app
                    // handles the dial intent; the catch logs the error so the tap does not crash.
                    try {
                        context.startActivity(IntentUtils.getDialIntent(item.account))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        )
    }
}

/**
 * Row for type 1: the whole row is the tap target and opens account with ACTION_VIEW.
 */
@Composable
fun CustomerServiceUrlItem(item: CustomerServiceInfo) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                try {
                    // Uri.parse does not validate its input, so a malformed or empty account still
                    // builds an intent; if no activity can handle it, startActivity throws and the
                    // catch below takes it.
                    val uri = Uri.parse(item.account)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AsyncImage(
            model = item.icon,
            contentDescription = null,
            modifier = Modifier.size(35.dp),
            contentScale = ContentScale.Crop
        )
        Text(
            text = item.name,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = textColor333333,
            fontSize = 14.sp
        )
        // The arrow is only decoration; clicks are handled by the Row's modifier.
        Image(
            painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 30.dp)
                .size(20.dp)
        )
    }
}

@Composable
@Preview(showBackground = true)
fun CustomerServiceItemPreview() {
    // A very long name checks that the name text wraps next to the copy pill; the other fields
    // take CustomerServiceInfo's constructor defaults.
    val item = CustomerServiceInfo(name = "asdasdasdasdasdasdasdasdasdasdasdasd")
    CustomerServiceTextItem(item)
}
