package com.jalrifen.cimthreads;

/*
 *  Timer thread that executes the tasks held in an LSITaskQueue.
 */
class LSITimerThread extends Thread {
    /**
     * Cleared when the thread dies; mainLoop then exits once the queue is empty.
     */
    boolean newTasksMayBeScheduled = true;

    private LSITaskQueue queue;

    LSITimerThread(LSITaskQueue queue) {
    		this.queue = queue;
    }

    private void mainLoop () {
		while (true) {
		    // Interrupts and task exceptions are swallowed, so one failing task never stops this
		    // thread.
		    try {
		        LSITimerTask task;
		        boolean taskFired;
		        synchronized (queue) {
		        		// Wait for queue to fill up
		        		while (queue.isEmpty() && newTasksMayBeScheduled) queue.wait();
		        	
		        		// Reached empty only after newTasksMayBeScheduled became false.
		        		if (queue.isEmpty()) break; // No more tasks
		        	
		        		// Queue nonempty; look at first evt and do the right thing
		        		long currentTime, executionTime;
		        		task = queue.getMin();
		        		synchronized(task.lock) {
		        			// check for task cancel (state 3 = cancelled)
			        		if (task.state == LSITimerTask.CANCELLED) {
			        			queue.removeMin();
			        			continue;	// no action necessary, check next
			        		}
			        		currentTime = System.currentTimeMillis();
			        		executionTime = task.nextExecutionTime;
			        		// Assignment on purpose: the task fires when its time has come.
			        		if (taskFired = (executionTime<=currentTime)) {
			        			// Period 0 runs once. A negative period counts from now, a
			        			// positive one from the planned time: scheduled 1000, now 1500,
			        			// period 60000 gives 61000; period -60000 gives 61500.
			        			if (task.period == 0) {
			        				// Non-repeating, remove and mark executed (state 2)
			        				queue.removeMin();
			        				task.state = LSITimerTask.EXECUTED;
			        			}
			        			else {
			        				// Repeating task, reschedule
			        				queue.rescheduleMin(
			        						task.period<0 ? currentTime - task.period : executionTime + task.period);
			        			}
			        		}
		        		} // end synchronized (task.lock)
		        
			        	// Sleeps until the head task is due or a notify wakes it.
			        	if (!taskFired)	// take a nap
			        		queue.wait(executionTime - currentTime);
	        		
		        } // end synchronized (queue)
		        	
		        // Run outside both locks so a slow task does not block scheduling or cancelling.
		        if (taskFired) // execute outside synch block
		        		task.run();
		    } catch(InterruptedException e) {
		    } catch(Exception e1) {
		    }
		}

    }

    public void run() {
        try {
        		mainLoop();
        } finally {
        		// Thread is dying; stop further scheduling
        		synchronized(queue) {
        			newTasksMayBeScheduled = false;
        			// Pending tasks are dropped and never run.
        			queue.clear(); // confiscate the contents.
        		}
        }
    }
}
