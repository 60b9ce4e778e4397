/*
 * On each timer run, plays the sound mapped to the recorded note's pad, using the mappings current
 * at that moment.
 */
package com.ixrotra.fingerdrum

import androidx.compose.runtime.MutableState
import java.util.TimerTask

class NoteScheduleTask(
    private val playSound: (Int) -> Unit,
    private val note: RecordNote,
    private val mappings: MutableState<List<Int>>
) : TimerTask() {
    override fun run() {
        playSound(mappings.value[note.pad])
    }
}
