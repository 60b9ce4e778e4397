/*
 * On each timer run, plays the beat sound looked up by the kit index current at that moment.
 */
package com.ixrotra.fingerdrum

import androidx.compose.runtime.MutableState
import java.util.TimerTask

class BeatScheduleTask(
    private val playSound: (Int) -> Unit,
    private val beatSoundIdx: List<Int>,
    private val currentKit: MutableState<Int>
) : TimerTask() {
    override fun run() {
        playSound(beatSoundIdx[currentKit.value])
    }
}
