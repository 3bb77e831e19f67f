package com.solroria.androidadinsertion.util

import timber.log.Timber

class TimeConversionUtil {
    companion object {
        /**
         * Whole-second Long version of the conversion. Null, blank input or more than three parts
         * give null.
         */
        fun dayStampToSeconds(time: String?): Long? {
            if (time.isNullOrBlank()) {
                Timber.e("time string passed into dayStamp Conversion was null or blank")
                return null
            }
            val values = time.split(":")

            return when (values.count()) {
                // Each part must be a whole number, e.g. "01:30" gives 90; an empty leading part,
                // as in ":30", counts as zero. A value such as "1.5" makes toLong throw.
                1 -> values[0].toLong()
                2 -> (values[0].ifEmpty { "0" }.toLong() * 60) + values[1].toLong()
                3 -> (values[0].toLong() * 3600) + (values[1].toLong() * 60) + values[2].toLong()
                else -> {
                    Timber.d("dayStamp Conversion entered was not of format HH:MM:SS | MM:SS | :SS")
                    return null
                }
            }
        }
    }
}
