/*
 * Extends the reply dispatcher with states that only this variant handles. The constructor fills
 * each handler with its _JP version. Receive routes a few extra login, item and event-page states,
 * and passes every other state to the base switch.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;
import com.landetix.string.Messages;

import org.json.JSONObject;

public class Net_ReceiveProcess_JP extends Net_ReceiveProcess{
	
	Net_ReceiveProcess_JP(GameMain g)
	{
		// super(g) runs first, so nrBand from the base constructor is kept and the other handlers
		// are assigned here.
		super(g);
		nrLogin 		= new NR_LoginProcess_JP(g);
		nrFriend 		= new NR_FriendProcess_JP(g);
		nrItem 			= new NR_ItemProcess_JP(g);
		nrGame 			= new NR_GameProcess_JP(g);
		nrMenuMap	 	= new NR_MenuAndMapProcess_JP(g);
		nrPvp 			= new NR_PVPProcess_JP(g);
		nrGuild 		= new NR_GuildProcess_JP(g);
		nrHistory 		= new NR_HistoryRelicProcess_JP(g);
		nrEventPage		= new NR_EventPageProcess_JP(g);
	}
	
	@Override
	public synchronized int Receive(Queue op, String sd) {
		int liveServer = -1;

		NET.DEBUG(Messages.getString("Net_ReceiveProcess.0"),sd); //$NON-NLS-1$

		try
		{
			JSONObject j = new JSONObject(sd);
			
			switch(op.State)
			{
			case 11:
			case 12:
			case 13:
			case 14:
			case 13100:
				liveServer = nrLogin.Process(j, op);
				break;
			case 9011:
			case 13101:
			case 13102:
			case 13103:
			case 13104:
				liveServer = nrItem.Process(j, op);
				break;
			case 200000:
			case 200001:
			case 200002:
				liveServer = nrEventPage.Process(j, op);
				break;
			default:
				// The base Receive parses and logs sd a second time under the same monitor, which
				// this thread already holds, and its result is returned unchanged.
				liveServer = super.Receive(op, sd);

				break;
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Unlike the base class, any exception here always yields -1.
			return -1;
		}
			return liveServer;
	}
	
}
