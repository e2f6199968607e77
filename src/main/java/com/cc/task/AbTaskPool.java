package com.cc.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small thread pool: runs a task's get() off the main thread, then its update() on it.
 */
public class AbTaskPool {

    private static AbTaskPool instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "AbTaskPool");
        t.setDaemon(true);
        return t;
    });

    public static synchronized AbTaskPool getInstance() {
        if (instance == null) {
            instance = new AbTaskPool();
        }
        return instance;
    }

    public void execute(final AbTaskItem item) {
        final Handler h = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            AbTaskListener l = item.getListener();
            if (l != null) {
                l.get();
                h.post(l::update);
            }
        });
    }
}
