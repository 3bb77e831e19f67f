package com.cylara.lib.android.animation

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** A fade from transparent to opaque over the duration (ms); onStart runs as it starts. */
fun fadeInAnimation(duration: Long, onStart: () -> Unit = {}, onEnd: () -> Unit = {}): AlphaAnimation =
    fade(0f, 1f, duration, onStart, onEnd)

/** A fade from opaque to transparent over the duration (ms); onEnd runs as it ends. */
fun fadeOutAnimation(duration: Long, onStart: () -> Unit = {}, onEnd: () -> Unit = {}): AlphaAnimation =
    fade(1f, 0f, duration, onStart, onEnd)

private fun fade(from: Float, to: Float, duration: Long, onStart: () -> Unit, onEnd: () -> Unit): AlphaAnimation =
    AlphaAnimation(from, to).apply {
        this.duration = duration
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = onStart()
            override fun onAnimationEnd(animation: Animation) = onEnd()
            override fun onAnimationRepeat(animation: Animation) = Unit
        })
    }
