package com.ixrotra.fingerdrum

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    // Starts the app as the launcher does, from the manifest's launcher intent.
    private fun start(): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        return ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    // Also the README's start command: prints every window's semantics tree.
    @Test
    fun startShowsConsentOverDrumScreen() {
        start()
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        rule.onNodeWithText("同意").performClick()
    }
}
