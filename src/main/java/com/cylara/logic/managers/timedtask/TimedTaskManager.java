package com.cylara.logic.managers.timedtask;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Named tasks run once on the main thread after a delay; scheduling a name again or cancelling it
 * drops the pending run.
 */
public class TimedTaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> tasks = new HashMap<>();

    public void schedule(String name, long delayMillis, Runnable task) {
        cancel(name);
        Runnable run = () -> {
            tasks.remove(name);
            task.run();
        };
        tasks.put(name, run);
        handler.postDelayed(run, delayMillis);
    }

    public void cancel(String name) {
        Runnable pending = tasks.remove(name);
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
    }
}
