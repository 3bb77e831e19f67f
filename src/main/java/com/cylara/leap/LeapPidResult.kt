package com.cylara.leap

/**
 * The Leap pid a live channel switches to (its "-playmaker" channel), or null to stay on the channel.
 */
data class LeapPidResult(val pid: String?)

typealias LeapPid = LeapPidResult
