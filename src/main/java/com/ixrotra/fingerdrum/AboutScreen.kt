/*
 * Draws the About page: the app name and version on a grey background, then three white cards for
 * slogans, filing details and support contacts. All of it sits in a centred, vertically scrolling
 * column at most 320dp wide, with a back label pinned top-left above it. The caller supplies the
 * version text and the back action. The screen's only side effect is starting a browser intent
 * when a filing row is tapped, and it keeps no state beyond the remembered scroll position and
 * click handler.
 */
package com.ixrotra.fingerdrum

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every parameter has a default, so AboutScreen() renders on its own; with the default onBackClick
 * the back label reacts to taps but does nothing. The caller's modifier is applied to the outer
 * Box ahead of its own size, background and inset modifiers.
 */
@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    versionText: String = "",
    onBackClick: () -> Unit = {},
) {
    // The composition's context starts the browser activity and is also the remember key below, so
    // the click handler is rebuilt only when the context changes.
    val context = LocalContext.current
    val beianUrl = "https://beian.miit.gov.cn"
    // Opens the filing site in a browser; failures (e.g. no browser) are ignored.
    val openBeianSite: () -> Unit = remember(context) {
        {
            // runCatching swallows any exception from startActivity, such as
            // ActivityNotFoundException when no installed app handles the URI, and its Result is
            // dropped, so a failed tap shows the user nothing.
            runCatching {
                // An implicit ACTION_VIEW intent whose data is the filing URL; AboutActivityTest
                // checks exactly these two fields for both filing rows.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(beianUrl))
                )
            }
        }
    }

    // Background comes before the inset paddings, so the grey also fills behind the status and
    // navigation bars. The insets sit on the Box, so both the scroll area and the back label stay
    // clear of the bars.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // Padding comes after verticalScroll, so the 40dp sits inside the scrolled content and
        // scrolls away with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The inner cards have no width modifier, so each is only as wide as its content,
            // capped at 320dp.
            Column(
                modifier = Modifier.width(320.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title and version sit in the 320dp column but outside the white cards, so they
                // are drawn straight on the grey background, centred.
                Text(
                    text = "手指节拍",
                    color = Color(0xFF2C3E50),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Empty or whitespace-only text, including the default, shows the fixed fallback
                // version.
                Text(
                    text = "版本 ${versionText.ifBlank { "1.2.6" }}",
                    color = Color(0xFF222222),
                    fontSize = 13.sp,
                    modifier = Modifier.padding(bottom = 8.dp),
                )

                // Background comes before padding, so the white covers the 20dp inset too.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With Start alignment the Text wraps its own width. Centring therefore shows
                    // only when the line wraps to several lines.
                    Text(
                        text = "零门槛玩打击乐，随时随地\"敲\"出彩！",
                        color = Color(0xFF922B21),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    // Same Start-aligned, self-sized layout as the line above; only colour, size
                    // and weight differ between the three slogan lines.
                    Text(
                        text = "告别笨重真鼓，手机秒变随身打击乐！",
                        color = Color(0xFF1A1A2E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = "广场舞街舞伴奏神器，指尖上的节奏大师！",
                        color = Color(0xFFB9770E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }

                // The filing card pads 14dp and spaces rows 6dp, tighter than the slogan card's
                // 20dp and 14dp, and it centres its rows, so short lines sit mid-card without
                // needing textAlign.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "备案信息",
                        color = Color(0xFF444444),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Both filing rows open the same page. The touch target is the bare text
                    // bounds.
                    Text(
                        text = "粤ICP备2026150337号-4A",
                        color = Color(0xFF444444),
                        fontSize = 12.sp,
                        modifier = Modifier.clickable { openBeianSite() },
                    )
                    // Red like the first slogan while the filing number above is grey, though both
                    // rows carry the same click handler.
                    Text(
                        text = "工业和信息化部备案管理系统",
                        color = Color(0xFF922B21),
                        fontSize = 12.sp,
                        modifier = Modifier.clickable { openBeianSite() },
                    )
                }

                // Laid out like the filing card, but none of its rows has a click modifier, so the
                // contact lines are display text only.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "客服与反馈",
                        color = Color(0xFF444444),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = "邮箱：support@mail.example",
                        color = Color(0xFF1A1A2E),
                        fontSize = 12.sp,
                    )
                    Text(
                        text = "电话：10000000000",
                        color = Color(0xFF1A1A2E),
                        fontSize = 12.sp,
                    )
                    // The longest line on the page; at 11sp it wraps within the card's content
                    // width (at most 320dp minus 28dp of padding), and TextAlign.Center centres
                    // each wrapped line.
                    Text(
                        text = "使用中遇到问题，欢迎通过以上方式联系，我们会在 1 个工作日内回复。",
                        color = Color(0xFF666666),
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // Declared after the scrolling Column, so it draws on top of it and gets taps first.
        // Padding comes before clickable, so only the text itself, not the 12dp margin, responds
        // to touch.
        Text(
            text = "← 返回",
            color = Color(0xFF444444),
            fontSize = 15.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(12.dp)
                .clickable { onBackClick() },
        )
    }
}
