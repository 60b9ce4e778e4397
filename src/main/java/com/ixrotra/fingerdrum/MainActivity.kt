/*
 * Runs the drum app: twelve sounds load into a SoundPool, and kit, pad mappings, consent and
 * recording state live in Compose state that DrumScreen reads. DrumScreen's callbacks play sounds
 * and schedule timer tasks. Mappings, the last recording and consent are saved to
 * SharedPreferences and restored in onCreate. One Timer runs both the repeating beat and playback
 * notes, and onDestroy cancels it before releasing the pool.
 */
package com.ixrotra.fingerdrum

import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.ixrotra.fingerdrum.ui.theme.FingerDrumTheme
import java.util.Timer

class MainActivity : ComponentActivity() {

    /**
     * All plays use priority 1, so past four overlapping sounds SoundPool stops an older stream to
     * start the new one.
     */
    internal val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(4).build()
    /**
     * An index here is a sound index as kept in mappings; kit k uses entries 4k to 4k+3, so three
     * kits cover all twelve.
     */
    internal val sounds = intArrayOf(
        R.raw.sound0, R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5,
        R.raw.sound6, R.raw.sound7, R.raw.sound8, R.raw.sound9, R.raw.sound10, R.raw.sound11,
    )
    private var soundIds = listOf<Int>()
    private val timer = Timer()
    private val currentKit = mutableStateOf(0)
    private val mappings = mutableStateOf(listOf(0, 1, 2, 3))
    private val agreed = mutableStateOf(false)
    private val recordStart = mutableStateOf<Long?>(null)
    private var notes = listOf<RecordNote>()
    private var beat: BeatScheduleTask? = null
    private val prefs by lazy { getSharedPreferences("fingerdrum", MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        soundIds = sounds.map { soundPool.load(this, it, 1) }
        prefs.getString("mappings", null)?.let { s -> mappings.value = s.split(",").map(String::toInt) }
        // Saved as comma-joined pad:offset pairs such as 0:0,2:300; with nothing saved, the lone
        // empty piece is filtered out, leaving no notes.
        notes = prefs.getString("notes", "")!!.split(",").filter { it.isNotEmpty() }
            .map { n -> n.split(":").let { RecordNote(it[0].toInt(), it[1].toLong()) } }
        agreed.value = prefs.getBoolean("agreed", false)
        if (agreed.value) AppUpdateHelper.checkUpdate(this)
        setContent {
            FingerDrumTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    DrumScreen(
                        modifier = Modifier.padding(innerPadding),
                        kit = currentKit.value,
                        mappings = mappings.value,
                        recording = recordStart.value != null,
                        onPad = ::tapPad,
                        onPadLongPress = ::remap,
                        onKit = ::switchKit,
                        onBeat = ::toggleBeat,
                        onRecord = ::toggleRecord,
                        onPlayback = ::playBack,
                        onAbout = { startActivity(Intent(this, AboutActivity::class.java)) },
                    )
                    if (!agreed.value) PrivacyDialog(onAgree = ::agree, onDisagree = ::finish)
                }
            }
        }
    }

    private fun playSound(idx: Int) {
        soundPool.play(soundIds[idx], 1f, 1f, 1, 0, 1f)
    }

    private fun tapPad(pad: Int) {
        playSound(mappings.value[pad])
        // Stores the pad and its ms offset, e.g. a tap 300 ms in gives RecordNote(pad, 300); the
        // sound is looked up again at playback.
        recordStart.value?.let { notes = notes + RecordNote(pad, System.currentTimeMillis() - it) }
    }

    // 长按：映射到下一个音色
    private fun remap(pad: Int) {
        // Cycles through all twelve sounds, wrapping 11 back to 0.
        setMappings(mappings.value.toMutableList().also { it[pad] = (it[pad] + 1) % sounds.size })
    }

    private fun switchKit(kit: Int) {
        currentKit.value = kit
        // Kit 1 maps the pads to sounds 4, 5, 6, 7, replacing any long-press remaps.
        setMappings(List(4) { kit * 4 + it })
    }

    private fun setMappings(list: List<Int>) {
        mappings.value = list
        prefs.edit().putString("mappings", list.joinToString(",")).apply()
    }

    private fun toggleBeat() {
        val running = beat
        beat = if (running != null) {
            running.cancel()
            null
        } else {
            // The first beat plays at once, then every 500 ms; the task gets the kit state holder
            // rather than its value, so it can follow later kit switches.
            BeatScheduleTask(::playSound, listOf(0, 4, 8), currentKit).also { timer.scheduleAtFixedRate(it, 0, 500) }
        }
    }

    private fun toggleRecord() {
        if (recordStart.value == null) {
            notes = listOf()
            recordStart.value = System.currentTimeMillis()
        } else {
            recordStart.value = null
            prefs.edit().putString("notes", notes.joinToString(",") { "${it.pad}:${it.time}" }).apply()
        }
    }

    private fun playBack() {
        // Each note becomes a one-shot task delayed by its offset from now, so the notes keep
        // their recorded spacing.
        notes.forEach { timer.schedule(NoteScheduleTask(::playSound, it, mappings), it.time) }
    }

    private fun agree() {
        prefs.edit().putBoolean("agreed", true).apply()
        agreed.value = true
        AppUpdateHelper.checkUpdate(this)
    }

    override fun onDestroy() {
        timer.cancel()
        soundPool.release()
        super.onDestroy()
    }
}
