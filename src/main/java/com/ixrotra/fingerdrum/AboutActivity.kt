/*
 * Shows the about screen inside a full-screen Compose scaffold. It passes the screen the app's
 * version name and a back action that finishes the activity.
 */
package com.ixrotra.fingerdrum

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import com.ixrotra.fingerdrum.ui.theme.FingerDrumTheme

class AboutActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Any failure to look up this package's info, or a null version name, becomes an empty
        // string, so the screen always gets a non-null value.
        val versionName = runCatching {
            packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        }.getOrDefault("")
        setContent {
            FingerDrumTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    AboutScreen(
                        modifier = Modifier.padding(innerPadding),
                        versionText = versionName,
                        onBackClick = { finish() }
                    )
                }
            }
        }
    }
}
