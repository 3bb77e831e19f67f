package com.brilelix.uicvideoplayer.controller

/**
 * The kind of shared controller asked for; NORMAL plays full-screen videos (the video stories).
 */
enum class PlayerType {
    NORMAL
}
