package com.jalrifen.cimthreads;

import javax.swing.SwingUtilities;

/**
 *  SwingWorker: Does a piece of work on a thread of its own and then
 *  reports back on the event dispatching thread. Subclasses put the work
 *  in construct() and the GUI update in finished().
 */
public abstract class SwingWorker {

	//***********************************************************************
	/**
	 * construct: The work; called on the worker thread
	 * @return the result of the work
	 */
	public abstract Object construct();

	//***********************************************************************
	/**
	 * finished: Called on the event dispatching thread after construct()
	 * has returned
	 */
	public void finished() {
	}

	//***********************************************************************
	/**
	 * start: Starts the worker thread, which calls construct() and then
	 * has finished() called on the event dispatching thread
	 */
	public void start() {
		final Runnable doFinished = new Runnable() {
			public void run() {
				finished();
			}
		};

		Thread worker = new Thread(new Runnable() {
			public void run() {
				construct();
				SwingUtilities.invokeLater(doFinished);
			}
		});
		worker.start();
	}
}
