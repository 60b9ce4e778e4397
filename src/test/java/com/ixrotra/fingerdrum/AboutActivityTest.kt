/*
 * Robolectric tests that launch AboutActivity with a chosen versionName and check its screen
 * through the Compose rule: the name, the version line, both filing rows opening the filing site,
 * back finishing the activity, and the fallback for a blank version.
 */
package com.ixrotra.fingerdrum

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AboutActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun start(versionName: String): AboutActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Set in the shadow package manager before launch, so the activity starts with this
        // version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = versionName
        lateinit var activity: AboutActivity
        ActivityScenario.launch(AboutActivity::class.java).onActivity { activity = it }
        return activity
    }

    @Test
    fun showsNameVersionAndFilingLinks() {
        val activity = start("2.0.1")
        rule.onNodeWithText("手指节拍").assertExists()
        rule.onNodeWithText("版本 2.0.1").assertExists()
        for (row in listOf("粤ICP备2026150337号-4A", "工业和信息化部备案管理系统")) {
            rule.onNodeWithText(row).performClick()
            // nextStartedActivity removes the intent it returns, so each iteration checks the one
            // its own click started.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://beian.miit.gov.cn", intent.dataString)
        }
        rule.onNodeWithText("← 返回").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankVersionShowsFallback() {
        start(" ")
        rule.onNodeWithText("版本 1.2.6").assertExists()
    }
}
