/*
 * Draws the main drum screen purely from its arguments, reporting every tap through callbacks,
 * plus a first-start privacy consent dialog that the caller shows on top. The screen is one
 * vertically centred column: three kit buttons, a 2×2 pad grid, beat, record and playback buttons,
 * then an About link.
 */
package com.ixrotra.fingerdrum

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * kit is a 0-based kit index, and mappings needs at least four entries, one sound index per pad,
 * or the pad labels throw IndexOutOfBoundsException. recording only switches the record button's
 * label; starting and stopping both go through onRecord.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DrumScreen(
    modifier: Modifier = Modifier,
    kit: Int,
    mappings: List<Int>,
    recording: Boolean,
    onPad: (Int) -> Unit,
    onPadLongPress: (Int) -> Unit,
    onKit: (Int) -> Unit,
    onBeat: () -> Unit,
    onRecord: () -> Unit,
    onPlayback: () -> Unit,
    onAbout: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 当前鼓组的按钮不可点，以示选中
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // k is 0-based but labelled k+1; a kit outside 0..2 leaves all three buttons enabled.
            for (k in 0..2) Button(onClick = { onKit(k) }, enabled = k != kit) { Text("鼓组${k + 1}") }
        }
        // Pad indices are row*2 and row*2+1, so the top row holds pads 0 and 1 and the bottom row
        // pads 2 and 3; the same index reaches onPad, onPadLongPress and mappings.
        for (row in 0..1) Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            for (pad in row * 2..row * 2 + 1) Box(
                modifier = Modifier
                    .size(120.dp)
                    .background(Color(0xFF2C3E50))
                    .combinedClickable(onLongClick = { onPadLongPress(pad) }) { onPad(pad) },
                contentAlignment = Alignment.Center,
            ) {
                // Both numbers are shown 1-based: pad 2 with mappings[2] == 3 reads 鼓垫3 and 音色4.
                Text("鼓垫${pad + 1}\n音色${mappings[pad] + 1}", color = Color.White, textAlign = TextAlign.Center)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onBeat) { Text("节拍") }
            Button(onClick = onRecord) { Text(if (recording) "停止" else "录制") }
            Button(onClick = onPlayback) { Text("回放") }
        }
        TextButton(onClick = onAbout) { Text("关于") }
    }
}

// 首次启动的隐私同意对话框；“查看完整隐私政策”切换为全文对话框
@Composable
fun PrivacyDialog(onAgree: () -> Unit, onDisagree: () -> Unit) {
    var full by remember { mutableStateOf(false) }
    if (full) {
        // Closing or dismissing the full policy only clears the flag and returns to the consent
        // dialog; it never agrees or declines.
        AlertDialog(
            onDismissRequest = { full = false },
            confirmButton = { TextButton(onClick = { full = false }, content = ComposableSingletons.closeButtonText) },
            title = ComposableSingletons.privacyPolicyTitle,
            text = ComposableSingletons.privacyPolicyText,
        )
    } else {
        // onDismissRequest does nothing, so Back or a tap outside cannot close the consent dialog;
        // only agreeing or disagreeing leaves it.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = onAgree, content = ComposableSingletons.agreeButtonText) },
            dismissButton = { TextButton(onClick = onDisagree, content = ComposableSingletons.disagreeButtonText) },
            title = ComposableSingletons.privacyLinkText,
            text = {
                Column {
                    Text("使用本应用前，请阅读并同意隐私政策。")
                    TextButton(onClick = { full = true }, content = ComposableSingletons.viewFullPolicyButtonText)
                }
            },
        )
    }
}
