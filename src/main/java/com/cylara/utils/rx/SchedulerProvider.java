package com.cylara.utils.rx;

import io.reactivex.Scheduler;

/**
 * The schedulers interactors subscribe and observe on; the app component hands out one.
 */
public interface SchedulerProvider {
    Scheduler io();

    Scheduler ui();

    Scheduler mainThread();
}
