package com.brilelix.uicvideoplayer.controller

/**
 * The quality a shared controller plays its videos in; LOW is the previews' controller.
 */
enum class VideoQuality {
    LOW
}
