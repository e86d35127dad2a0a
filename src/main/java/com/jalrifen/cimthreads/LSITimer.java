package com.jalrifen.cimthreads;

/**
 *  LSITimer: Runs LSITimerTasks, once or repeatedly with a fixed delay,
 *  one after the other on a single LSITimerThread.
 */
public class LSITimer {

	private LSITaskQueue queue = new LSITaskQueue();

	private LSITimerThread thread = new LSITimerThread(queue);

	//***********************************************************************
	/**
	 * LSITimer: Creates the timer and starts its thread
	 * @param daemon - true if the thread must not keep the program alive
	 */
	public LSITimer(boolean daemon) {
		thread.setName("LSITimer");
		thread.setDaemon(daemon);
		thread.start();
	}

	//***********************************************************************
	/**
	 * schedule: Runs the task once after the delay
	 * @param task - the task to run
	 * @param delay - milliseconds to wait before the run
	 */
	public void schedule(LSITimerTask task, long delay) {
		sched(task, System.currentTimeMillis() + delay, 0);
	}

	//***********************************************************************
	/**
	 * schedule: Runs the task first after the delay, then again and again,
	 * each run period milliseconds after the previous run started
	 * @param task - the task to run
	 * @param delay - milliseconds to wait before the first run
	 * @param period - milliseconds between the runs
	 */
	public void schedule(LSITimerTask task, long delay, long period) {
		// a negative period tells LSITimerThread to count from the actual run
		sched(task, System.currentTimeMillis() + delay, -period);
	}

	private void sched(LSITimerTask task, long time, long period) {
		synchronized (queue) {
			synchronized (task.lock) {
				task.nextExecutionTime = time;
				task.period = period;
				task.state = LSITimerTask.SCHEDULED;
			}

			queue.add(task);
			// wake the thread if the new task is now the first one due
			if (queue.getMin() == task)
				queue.notify();
		}
	}

	//***********************************************************************
	/**
	 * cancel: Stops the timer: drops all scheduled tasks and ends its
	 * thread. A task that is running finishes.
	 */
	public void cancel() {
		synchronized (queue) {
			thread.newTasksMayBeScheduled = false;
			queue.clear();
			queue.notify();
		}
	}
}
