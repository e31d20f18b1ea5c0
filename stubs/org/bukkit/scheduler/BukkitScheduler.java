// Stand-in of the Bukkit server (not served by any registry here): counts the server's ticks and
// runs each task on the server's own thread on the tick it was scheduled for.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Long> ticks = new ArrayList<Long>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long currentTick;

	/** Runs the task when the tick count has grown by delay; returns the task's id. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		ticks.add(currentTick + Math.max(0, delay));
		tasks.add(task);
		return tasks.size();
	}

	public long getCurrentTick() {
		return currentTick;
	}

	/** Advances the ticks to the given one, running each task that falls due on the way. */
	public void runTo(long tick) {
		runDue(tick);
		currentTick = Math.max(currentTick, tick);
	}

	/** Advances the ticks until no task is left. */
	public void runAll() {
		runDue(Long.MAX_VALUE);
	}

	private void runDue(long limit) {
		while (true) {
			int next = -1;
			for (int i = 0; i < ticks.size(); i++) {
				if (ticks.get(i) <= limit && (next < 0 || ticks.get(i) < ticks.get(next))) {
					next = i;
				}
			}
			if (next < 0) {
				return;
			}
			currentTick = ticks.remove(next);
			tasks.remove(next).run();
		}
	}
}
