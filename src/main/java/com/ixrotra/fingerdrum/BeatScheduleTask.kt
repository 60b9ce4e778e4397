package com.ixrotra.fingerdrum

import androidx.compose.runtime.MutableState
import java.util.TimerTask

class BeatScheduleTask(
    private val playSound: (Int) -> Unit,
    private val beatSoundIdx: List<Int>,
    currentKitDelegate: MutableState<Int>
) : TimerTask() {
    private val currentKitDelegate = currentKitDelegate
    override fun run() {
        // Reads the current kit on every run, so later beats follow kit changes.
        this@BeatScheduleTask.playSound(beatSoundIdx[currentKitDelegate.value])
    }
}
