package com.landetix.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The request queue that the game's network threads share: a request that one thread fills while
 * another thread's answer ends the head is still sent, after the ones before it.
 */
public class QueueManagerTest {
	@Test
	public void requestFilledWhileTheHeadEndsStaysPending() {
		QueueManager qm = new QueueManager();
		qm.SetQueueManager(10);
		// the head, being sent, and one more waiting
		for (int state : new int[] { 310, 100060 }) {
			Queue q = qm.GetEmptyQueue();
			q.State = state;
			qm.InsertQueueEnd(q, true, false);
		}
		// a third is filled, as MakeQueue does, while the head's answer removes the head
		Queue q = qm.GetEmptyQueue();
		q.State = 9600;
		QueueManager.SetNextQueue(qm, NET.RC_SUCCESS);
		qm.InsertQueueEnd(q, true, false);
		assertEquals(2, qm.qdcount);
		assertEquals(100060, qm.qd[0].State);
		assertEquals(9600, qm.qd[1].State);
	}
}
