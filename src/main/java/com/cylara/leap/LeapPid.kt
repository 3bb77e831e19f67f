package com.cylara.leap

/**
 * The Leap (sports event) pid a channel plays now, or null when it plays its own stream.
 */
data class LeapPid(val pid: String?)
