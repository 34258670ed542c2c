package com.evronia.sport.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of background threads for short jobs that must not run on the main thread.
 */
public class TaskExecutor {

	private static TaskExecutor instance;

	/**
	 * At most three jobs run at once; further jobs wait in the pool's unbounded queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Synchronized so two threads making the first call at once still share one pool.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	/** Runs the task on one of the pool's threads. */
	public void execute(Runnable task) {
		executor.execute(task);
	}
}
