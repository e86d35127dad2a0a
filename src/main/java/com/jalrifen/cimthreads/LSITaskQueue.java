package com.jalrifen.cimthreads;

import java.util.Vector;

/**
 *  LSITaskQueue: The tasks of an LSITimer, ordered by nextExecutionTime
 *  (earliest first; tasks due at the same time keep the order they were
 *  added in). It is also the monitor that the LSITimerThread waits on.
 *  Callers hold the queue's monitor.
 */
class LSITaskQueue {

	private Vector tasks = new Vector();

	//***********************************************************************
	/**
	 * add: Inserts a task at the place its nextExecutionTime gives it
	 */
	void add(LSITimerTask task) {
		int i = tasks.size();
		while (i > 0 && ((LSITimerTask)tasks.elementAt(i - 1)).nextExecutionTime > task.nextExecutionTime)
			i--;
		tasks.insertElementAt(task, i);
	}

	//***********************************************************************
	/**
	 * getMin: Returns the task due first, or null if there is none
	 */
	LSITimerTask getMin() {
		if (tasks.isEmpty())
			return null;
		return (LSITimerTask)tasks.firstElement();
	}

	//***********************************************************************
	/**
	 * removeMin: Removes the task due first
	 */
	void removeMin() {
		if (!tasks.isEmpty())
			tasks.removeElementAt(0);
	}

	//***********************************************************************
	/**
	 * rescheduleMin: Gives the task due first a new execution time and
	 * moves it to its new place
	 */
	void rescheduleMin(long newTime) {
		LSITimerTask task = (LSITimerTask)tasks.firstElement();
		tasks.removeElementAt(0);
		task.nextExecutionTime = newTime;
		add(task);
	}

	boolean isEmpty() {
		return tasks.isEmpty();
	}

	void clear() {
		tasks.removeAllElements();
	}
}
