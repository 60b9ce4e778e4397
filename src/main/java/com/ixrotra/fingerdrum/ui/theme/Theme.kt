/*
 * Applies MaterialTheme's default colours, typography and shapes to content.
 */
package com.ixrotra.fingerdrum.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun FingerDrumTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
