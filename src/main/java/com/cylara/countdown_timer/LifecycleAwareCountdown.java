package com.cylara.countdown_timer;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A countdown that ticks its callback every interval until the time is up; when the callback is a
 * screen (a lifecycle owner) the countdown stops as the screen is destroyed.
 */
public class LifecycleAwareCountdown {
    private final CountDownTimer timer;

    public LifecycleAwareCountdown(long millis, long intervalMillis, CountdownCallback callback) {
        timer = new CountDownTimer(millis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onComplete();
            }
        };
        if (callback instanceof LifecycleOwner) {
            ((LifecycleOwner) callback).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stop();
                }
            });
        }
    }

    public void start() {
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }
}
