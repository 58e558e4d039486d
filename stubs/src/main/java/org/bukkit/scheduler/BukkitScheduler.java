// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: runs a plug-in's task later on a thread of its own.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Thread> tasks = new CopyOnWriteArrayList<>();

	/** Runs the task on another thread after that many ticks, 50 ms a tick. */
	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long ticks) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(ticks * 50);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		}, plugin.getDescription().getName() + " task");
		tasks.add(thread);
		thread.start();
	}

	/** The host waits for the tasks still to run before it disables the plug-ins. */
	public void awaitTasks() throws InterruptedException {
		for (Thread thread : tasks) {
			thread.join();
		}
	}
}
