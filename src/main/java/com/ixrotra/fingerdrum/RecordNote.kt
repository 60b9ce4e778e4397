package com.ixrotra.fingerdrum

// 录制中的单个音符：按下的 pad 及其时间
data class RecordNote(val pad: Int, val time: Long)
