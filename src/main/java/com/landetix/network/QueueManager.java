/*
 * Keeps server requests in a fixed array of reusable Queue slots, with qd[0] as the head awaiting
 * its result and qdcount as the number pending. A caller fills the slot from GetEmptyQueue and
 * commits it with InsertQueueEnd. SetNextQueue then acts on the head's result code by removing it,
 * keeping it, clearing the queue, or parking it in LastQueue for Retry. A separate 20-row Action
 * buffer calls MakeQueue.ACTION once full.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.string.Messages;

public class QueueManager {

	long[][]				Action;
	Queue[]					qd;
	public int				qdcount;
	int						max_qdcount;
	int						actcount;

	Queue 					LastQueue;
	
	/**
	 * This is static, so it is shared by every QueueManager: SetQueueManager on one instance
	 * resets it for all, and the gap measures from the latest insert or retry on any of them.
	 */
	static long LastInsertQueueTime = 0;
	
	long LastInsertActionTime = -1;

	/**
	 * Must run before the other queue methods. It creates the slot objects once, and later code
	 * only overwrites their contents through Copy.
	 */
	public void SetQueueManager(int limit) {
		max_qdcount		= limit;
		qd 				= new Queue[max_qdcount];

		for (int i = 0; i < max_qdcount; i++) {
			qd[i] = new Queue();
		}
		qdcount			= 0;
		LastInsertQueueTime = 0;
		
		LastQueue = new Queue();
	}

	public void SetAction(int limit) {
		// There are always 20 rows whatever limit is. limit only sets the row width, and
		// InsertAction throws ArrayIndexOutOfBoundsException for a longer row.
		Action			= new long[20][limit];
		actcount		= 0;
		
		LastInsertActionTime = -1;
	}

	public Queue GetEmptyQueue() {

		// When every slot is pending, the newest pending slot is handed out again, so filling it
		// overwrites that request. With limit 4 and 4 pending, qd[3] is returned and qdcount
		// becomes 3.
		if (qdcount >= max_qdcount) qdcount--;

		return qd[qdcount];
	}
	
	public long GetInsertQueueGap() {
		if(LastInsertQueueTime > 0) {
			return System.currentTimeMillis() - LastInsertQueueTime;
		}
		
		return 0;
	}
	
	public void InsertQueueEnd(Queue q, boolean isErrorrCheck, boolean ReceiveErrorCodeEndGame) {

		// Callers fill the slot from GetEmptyQueue first; this commits it by raising qdcount.
		// Another thread's SetNextQueue may remove the head while the slot is filled, and q then
		// lies past the last pending request, so it is copied down into the first free slot.
		if(qdcount < max_qdcount) {
			q.isErrorrCheck = isErrorrCheck;
			q.ReceiveErrorCodeEndGame = ReceiveErrorCodeEndGame;
			if (q != qd[qdcount]) Queue.Copy(q, qd[qdcount]);
			qdcount++;
			LastInsertQueueTime = System.currentTimeMillis();
		}
	}

	public void Retry() {
		// Entries shift up from the end downward, so none is overwritten before it moves, and
		// LastQueue returns to the head. With 2 pending, qd[1] goes to qd[2], qd[0] to qd[1],
		// LastQueue to qd[0], and qdcount becomes 3. When the queue is full, the newest request is
		// dropped first.
		if (qdcount >= max_qdcount) qdcount--;
		for (int i = qdcount; i > 0; i--) {
			Queue.Copy(qd[i - 1], qd[i]);
		}
		Queue.Copy(LastQueue, qd[0]);
		qd[0].RetryCount = 0;
		qdcount++;
		GameMain.ERROR_CODE = -1;
		LastInsertQueueTime = System.currentTimeMillis();
    }

	public synchronized void InsertAction(long[] row, int gap) {
		
		for (int index = 0; index < row.length; index++) {
			
			Action[actcount][index] = row[index];
		}
		
		actcount++;
		
		// Subtracting gap records the row as if it had been inserted gap milliseconds earlier.
		LastInsertActionTime = System.currentTimeMillis() - gap;
		
		if(actcount >= 20) {
            MakeQueue.ACTION(this);
		}
    }
	
	public static void SetNextQueue(QueueManager qm, int errorCode) {

		// Listed codes reach the shared head removal and toast switch below. -616 returns first,
		// leaving the head in place.
		switch (errorCode) {
		case -710:
		case -709:
		case -708:
		case -707:
		case -705:
		case -704:
		case -703:
		case -107:
		case NET.RC_IS_NOT_OUR_MEMBER:
		case NET.RC_IS_NOT_MY_GUILD:
		case NET.RC_IS_MEMBER_FULL:
		case NET.RC_IS_INVITE_GUILD:
        case NET.RC_IS_NOT_EXIST_GUILD:
		case NET.RC_IS_NOT_COUPON:
		case NET.RC_USED_COUPON:
		case NET.RC_PVP_TIMEOVER:
		case -84:
		case -83:
		case NET.RC_FRIENDS_MESSAGE_FULL:
		case NET.RC_SEND_TRUMPET_NEED_MORE_TIME:
		case NET.RC_USER_NOT_INT_SERVER:
		case NET.RC_IS_CANT_FIND_REPLAY:
		case NET.RC_IS_SAME_LEVEL:
        case NET.RC_IS_NOT_ENOUGH_LEVEL:
        case NET.RC_IS_REWARDED_USER:
		case NET.RC_TRUMPET_RECEIVE_LIMIT:
		case NET.RC_AREADY_PVP_SEASON_REWARD:
		case -73:
		case -71:
		case NET.RC_REWARDED_MISSION:
		case NET.RC_MISSION_CLEARED:
		case NET.RC_UPGRADE_SOLDIER_FAIL:
		case NET.RC_UPGRADE_GENERAL_FAIL:

			break;
		case -616:
			GameMain.SetError(2000);
			return;
		case NET.RC_IS_NOT_ENOUGH_LEVEL_RAID:
		case NET.RC_IS_RAIDING:
		case NET.RC_SUCCESS:
		case NET.RC_NEW_USER:
			break;

        case NET.RC_BLOCK_USER:
            for (int i = 0; i < qm.qdcount - 1; i++) {
                Queue.Copy(qm.qd[i + 1], qm.qd[i]);
            }
            qm.qdcount--;
            GameMain.SetError(10000);
            return;

		case NET.RC_SAME_UDID:
			// Every pending request is discarded, and old slot contents stay until they are
			// overwritten.
			qm.qdcount = 0;
			if (GameMain.isLogined) GameMain.SetError(300);
			return;

		default:

			// Any unlisted code is a failure. A fresh slot and a retried one both start at 0, so
			// this single increment already reaches the threshold.
			qm.qd[0].RetryCount++;

			if (qm.qd[0].RetryCount >= 1) {
                // 최초 에러코드에 대한 처리를 1회 진행이 되었으나  1회 에러가 떨어졌으면 문제가있다고 알려준다.
				Queue.Copy(qm.qd[0], qm.LastQueue);
				for (int i = 0; i < qm.qdcount - 1; i++) {
					Queue.Copy(qm.qd[i + 1], qm.qd[i]);
				}
				qm.qdcount--;

				GameMain.lastQueueManager = qm;

                // 에러관련해서 유저에게 알려줄 로그
				GameMain.ERROR_DETAIL = qm.LastQueue.SendURL;
                if(qm.LastQueue.post != null)
                {
                    GameMain.ERROR_DETAIL += Messages.getString("QueueManager.8") + qm.LastQueue.post.toString() + Messages.getString("QueueManager.9");
                }
				// Without isErrorrCheck no error is raised and the request only waits in
				// LastQueue. With it set, ReceiveErrorCodeEndGame picks 100 over 400.
				if (qm.LastQueue.isErrorrCheck) {
					if (qm.LastQueue.ReceiveErrorCodeEndGame)
						GameMain.SetError(100);
					else
						GameMain.SetError(400);
				}

				NET.DEBUG(Messages.getString("QueueManager.10"), Messages.getString("QueueManager.11")); //$NON-NLS-1$ //$NON-NLS-2$

				return;
			}
			return;
		}

		// 처리된 큐를 앞으로 당겨서 제거
		for (int i = 0; i < qm.qdcount - 1; i++) {
			Queue.Copy(qm.qd[i + 1], qm.qd[i]);
		}
		qm.qdcount--;

		// Only some removed codes show a toast. Success, new user and the rest are removed
		// silently, and RC_PVP_TIMEOVER sets a flag instead.
		switch (errorCode) {
		case -705:
			Menu.InsertToast(Messages.getString("MenuAdd.111"), 1); //$NON-NLS-1$
			break;
		case -704:
			Menu.InsertToast(Messages.getString("MenuAdd.110"), 1); //$NON-NLS-1$
			break;
		case -703:
			Menu.InsertToast(Messages.getString("MenuAdd.109"), 1); //$NON-NLS-1$
			break;
		case -710:
			Menu.InsertToast(Messages.getString("MenuAdd.108"), 1); //$NON-NLS-1$
			break;
		case -709:
		case -708:
			Menu.InsertToast(Messages.getString("MenuAdd.113"), 1); //$NON-NLS-1$
			break;
		case -707:
			Menu.InsertToast(Messages.getString("MenuAdd.112"), 1); //$NON-NLS-1$
			break;
		case NET.RC_IS_NOT_ENOUGH_LEVEL_RAID:
			Menu.InsertToast(Messages.getString("QueueManager.6"), 1); //$NON-NLS-1$
			break;
		case NET.RC_IS_RAIDING:
			Menu.InsertToast(Messages.getString("QueueManager.5"), 1); //$NON-NLS-1$
			break;

		case NET.RC_IS_NOT_OUR_MEMBER:
			Menu.InsertToast(Messages.getString("QueueManager.3"), 1); //$NON-NLS-1$
			break;
		case NET.RC_IS_NOT_MY_GUILD:
			Menu.InsertToast(Messages.getString("QueueManager.2"), 1); //$NON-NLS-1$
			break;
		case NET.RC_IS_NOT_ENOUGH_LEVEL:
			Menu.InsertToast(Messages.getString("QueueManager.1"), 1); //$NON-NLS-1$
			break;
		case -107:
			Menu.InsertToast(Messages.getString("QueueManager.4"), 0); //$NON-NLS-1$
			break;
		case NET.RC_FRIENDS_MESSAGE_FULL:
			Menu.InsertToast(Messages.getString("QueueManager.0"), 1); //$NON-NLS-1$
			break;
		case NET.RC_IS_CANT_FIND_REPLAY:
			Menu.InsertToast(Messages.getString("QueueManager.7"), 1);
			break;
		case NET.RC_PVP_TIMEOVER:
			GameMain.pvpTimeOver = true;
			break;
		}
	}
}
