/*
 * Runnable that calls refresh() on its owning scheduler's target each time it runs.
 */
package com.zalbevia.student.activity;

class DelayedRefreshTask implements Runnable {
	final DelayedRefreshScheduler owner;
	DelayedRefreshTask(DelayedRefreshScheduler owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.target.refresh();
		
	}
}
