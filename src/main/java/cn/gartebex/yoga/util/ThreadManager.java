package cn.gartebex.yoga.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理: a shared pool for slow background work (network, disk).
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private ThreadPoolExecutor longPool;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The shared long-task pool, created on first use: up to 5 threads, idle threads end after
     * 10 seconds, further tasks wait in the queue.
     */
    public synchronized ExecutorService createLongPool() {
        if (longPool == null || longPool.isShutdown()) {
            longPool = new ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            longPool.allowCoreThreadTimeOut(true);
        }
        return longPool;
    }
}
