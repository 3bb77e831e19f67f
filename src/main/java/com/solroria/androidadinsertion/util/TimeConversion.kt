/*
 * Converts HH:MM:SS, MM:SS or SS text to float seconds, e.g. 1:02:03.5 gives 3723.5 and :30 gives
 * 30 with the empty minutes read as zero; any other part count logs and returns -1.
 */
package com.solroria.androidadinsertion.util

import timber.log.Timber

class TimeConversion {
    companion object {
        fun dayStampToSeconds(time: String): Float {
            val values = time.split(":")
            val seconds = when (values.count()) {
                1 -> values[0].toFloat()
                2 -> (values[0].ifEmpty { "0" }.toFloat() * 60) + values[1].toFloat()
                3 -> (values[0].toFloat() * 3600) + (values[1].toFloat() * 60) + values[2].toFloat()
                else -> {
                    Timber.d("dayStamp Conversion entered was not of format HH:MM:SS | MM:SS | :SS")
                    return -1f
                }
            }
            return seconds
        }
    }
}
