package com.jalrifen.cimthreads;

/**
 *  LSITimerTask: A task that an LSITimer runs once or repeatedly on its
 *  LSITimerThread. Subclasses put their work in run().
 */
public abstract class LSITimerTask implements Runnable {

	// Task states, as LSITimerThread tests them
	static final int VIRGIN = 0;
	static final int SCHEDULED = 1;
	static final int EXECUTED = 2;
	static final int CANCELLED = 3;

	// Guards state, nextExecutionTime and period
	final Object lock = new Object();

	int state = VIRGIN;

	// Time (System.currentTimeMillis) of the next run
	long nextExecutionTime;

	// 0 = run once, < 0 = run again -period ms after each run started
	long period = 0;

	protected LSITimerTask() {
	}

	public abstract void run();

	//***********************************************************************
	/**
	 * cancel: Stops any further runs of this task. A run in progress
	 * finishes.
	 * @return true if a run that was still to come has been prevented
	 */
	public boolean cancel() {
		synchronized (lock) {
			boolean wasScheduled = (state == SCHEDULED);
			state = CANCELLED;
			return wasScheduled;
		}
	}
}
