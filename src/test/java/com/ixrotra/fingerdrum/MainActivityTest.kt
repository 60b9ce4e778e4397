/*
 * Robolectric tests that drive MainActivity through its Compose UI, starting it from the real
 * launcher intent. start() agrees to the privacy dialog unless told not to and keeps the activity,
 * so tests can count SoundPool plays per sound through the shadow pool. Timer-driven sounds come
 * from another thread, so waitFor polls for up to three seconds. SharedPreferences outlive a
 * closed activity within a test, which the restart and update tests rely on.
 */
package com.ixrotra.fingerdrum

import android.app.Application
import android.content.pm.PackageInfo
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.huawei.hms.jos.AppUpdateClient
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity

    // Starts the app as the launcher does, from the manifest's launcher intent.
    private fun start(agree: Boolean = true): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).also {
            it.onActivity { a -> activity = a }
            if (agree) click("同意")
        }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun pad(p: Int) = rule.onNodeWithText("鼓垫${p + 1}", substring = true)
    /**
     * idx is a sound index, counted by its resource id, not a pad number.
     */
    private fun plays(idx: Int) = shadowOf(activity.soundPool).getResourcePlaybacks(activity.sounds[idx]).size
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(3000, condition)

    // Also the README's start command: prints every window's semantics tree.
    @Test
    fun consentAtFirstStart() {
        start(agree = false)
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        pad(3).assertExists()
        click("查看完整隐私政策")
        rule.onNode(hasScrollAction()).assertExists()
        rule.onNodeWithText("九、确认与同意", substring = true).assertExists()
        click("关闭")
        click("不同意")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun padTapPlaysItsMappedSound() {
        start()
        pad(1).performClick()
        // With kit 0, pad 1 maps to sound 1, and sound 0 must stay silent.
        assertEquals(listOf(0, 1), listOf(plays(0), plays(1)))
    }

    @Test
    fun kitSwitchChangesPads() {
        start()
        click("鼓组2")
        pad(1).performClick()
        // 鼓组2 is kit index 1, so pad 1 plays sound 1*4+1 = 5.
        assertEquals(1, plays(5))
    }

    @Test
    fun beatRepeatsFollowsKitAndStops() {
        start()
        click("节拍")
        waitFor { plays(0) >= 2 }
        click("鼓组3")
        // 鼓组3 is kit index 2, whose first sound is 8; the running beat must switch to it without a
        // restart.
        waitFor { plays(8) >= 1 }
        click("节拍")
        val beats = plays(8)
        // 700 ms spans more than one 500 ms beat period, so a beat still running would add a play.
        Thread.sleep(700)
        assertEquals(beats, plays(8))
    }

    @Test
    fun recordingPlaysBackAtItsTimesWithMappingsOfPlayTime() {
        start()
        click("录制")
        pad(0).performClick()
        Thread.sleep(300)
        pad(2).performClick()
        click("停止")
        // Remaps pad 0 from sound 0 to 1 after recording, so playback must use the mapping at play
        // time.
        pad(0).performTouchInput { longClick() }
        // Clears the counts from the recording taps so only playback is counted.
        shadowOf(activity.soundPool).clearPlayed()
        val begin = System.currentTimeMillis()
        click("回放")
        waitFor { plays(1) == 1 && plays(2) == 1 }
        // The second note was recorded at least 300 ms after the first, so playback cannot finish
        // sooner.
        assertTrue(System.currentTimeMillis() - begin >= 300)
        assertEquals(0, plays(0))
    }

    @Test
    fun mappingRecordingAndConsentSurviveRestart() {
        start().use {
            click("录制")
            pad(2).performClick()
            click("停止")
            pad(2).performTouchInput { longClick() }
        }
        start(agree = false)
        rule.onNodeWithText("同意").assertDoesNotExist()
        // The long-press moved pad 2 from sound 2 to 3, shown 1-based.
        pad(2).assertTextContains("音色4", substring = true)
        click("回放")
        waitFor { plays(3) == 1 }
    }

    @Test
    fun aboutOpensAboutActivity() {
        start()
        click("关于")
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun updateDialogOnlyWithMarketAndNewerVersion() {
        // No market app is installed yet, so even a newer published version brings no dialog.
        AppUpdateClient.published = ApkUpgradeInfo(127, "1.2.7")
        start().close()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.appmarket" })
        AppUpdateClient.published = ApkUpgradeInfo(126, "1.2.6")
        // agree is false, yet the consent stored by the first launch lets the update check run at
        // start.
        start(agree = false).close()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        AppUpdateClient.published = ApkUpgradeInfo(127, "1.2.7")
        start(agree = false)
        assertEquals("发现新版本 1.2.7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
