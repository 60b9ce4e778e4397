package com.ixrotra.fingerdrum

import androidx.compose.runtime.MutableState
import java.util.TimerTask

class NoteScheduleTask(
    private val playSound: (Int) -> Unit,
    private val note: RecordNote,
    mappingsDelegate: MutableState<List<Int>>
) : TimerTask() {
    private val mappingsDelegate = mappingsDelegate
    override fun run() {
        // Mappings are read at play time, so remapping a pad affects pending notes.
        this@NoteScheduleTask.playSound(mappingsDelegate.value[note.pad])
    }
}
