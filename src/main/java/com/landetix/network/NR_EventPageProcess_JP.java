/*
 * Handles event-reward responses. Process first runs the base handler, then for queue states
 * 200000, 200001 and 200002 replaces its result with one of three parsers. Each parser reads the
 * first element of a named array and returns early unless retCode is 1. It then turns
 * comma-separated strings into int arrays on ud and sets ud.Ruby when type is 2. UserEventGet is a
 * static counterpart that copies the same kinds of fields, plus package and event lists, from one
 * object into GameMain.mydata.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_EventPageProcess_JP extends NR_EventPageProcess
{
	public NR_EventPageProcess_JP(GameMain gi) {
		super(gi);
	}

	@Override
	public int Process(JSONObject obj, Queue queue) {
		// For the three event states the base result is discarded; any other state returns it as
		// is.
		int ret=super.Process(obj,queue);
		switch(queue.State )
		{
		case 200000:
			ret=Use_Ruby_Event(obj);
			break;
		case 200001:
			ret=billing_reward(obj);
			break;
		case 200002:
			ret=growth_reward(obj);
			break;
		}
		return ret;
	}
	private int billing_reward(JSONObject obj)
	{
		// Returns -1 if the array or retCode cannot be read, the server's retCode when it is not
		// 1, and 1 otherwise, even when a later step throws, since ret already holds 1 by then.
		int ret=-1;
		try {
			JSONArray jsonArray=(JSONArray)obj.get("billing_reward");
			JSONObject pirvateJsonObj;
			pirvateJsonObj=jsonArray.getJSONObject(0);
			NET.DEBUG("billing_reward", pirvateJsonObj.toString());
			ret=pirvateJsonObj.getInt("retCode");
			if(ret!=1)
				return ret;
			
			ud.billing_mileage=pirvateJsonObj.getInt("remain_mileage");
			// For example "3,0,5" becomes {3,0,5}. A string of only commas splits to length 0 and
			// keeps the old array; an empty string splits to one empty token, so parseInt throws
			// and the later steps are skipped.
			String [] temp=pirvateJsonObj.getString("billing_reward").split(",");
			if(temp.length>0)
			{
				ud.billing_reward=new int[temp.length];
				for(int i=0;i<temp.length;i++)
				{
					ud.billing_reward[i]=Integer.parseInt(temp[i]);
				}	
			}
			int type = pirvateJsonObj.getInt("type");
			pirvateJsonObj.getInt("amount");
			int remainAmount = pirvateJsonObj.getInt("remainAmount");
			// ud.Ruby is overwritten only for type 2; other types leave it unchanged.
			if (type == 2)
				ud.Ruby = remainAmount;
			
			// Runs only if every earlier step succeeded; an exception above skips it.
			MainNetwork.BACK_CheckProvider ();
		} catch (Exception e) {
			System.err.println(e);
		}
		
		return ret;
	}
	private int Use_Ruby_Event(JSONObject obj)
	{
		// Same flow as billing_reward on the use_ruby keys, without the final provider call.
		int ret=-1;
		try {
			JSONArray jsonArray=(JSONArray)obj.get("use_ruby_reward");
			JSONObject pirvateJsonObj;
			pirvateJsonObj=jsonArray.getJSONObject(0);
			NET.DEBUG("USE_RUBY_EVENT", pirvateJsonObj.toString());
			ret=pirvateJsonObj.getInt("retCode");
			if(ret!=1)
				return ret;
			
			ud.use_ruby_mileage=pirvateJsonObj.getInt("remain_mileage");
			String [] temp=pirvateJsonObj.getString("use_ruby_reward").split(",");
			if(temp.length>0)
			{
				ud.use_ruby_reward=new int[temp.length];
				for(int i=0;i<temp.length;i++)
				{
					ud.use_ruby_reward[i]=Integer.parseInt(temp[i]);
				}	
			}
			int type = pirvateJsonObj.getInt("type");
			pirvateJsonObj.getInt("amount");
			int remainAmount = pirvateJsonObj.getInt("remainAmount");
			if (type == 2)
				ud.Ruby = remainAmount;
			
		} catch (Exception e) {
			System.err.println(e);
		}
		return ret;
		
	}
	private int growth_reward(JSONObject obj)
	{
		// Parses two lists, growth_reward then growth_bonus_reward, so a failure in the first
		// leaves the second untouched; return values follow the other parsers.
		int ret=-1;
		try {
			JSONArray jsonArray=(JSONArray)obj.get("growth_reward");
			JSONObject pirvateJsonObj;
			pirvateJsonObj=jsonArray.getJSONObject(0);
			NET.DEBUG("growth_reward", pirvateJsonObj.toString());
			ret=pirvateJsonObj.getInt("retCode");
			if(ret!=1)
				return ret;
			
			String [] temp=pirvateJsonObj.getString("growth_reward").split(",");
			if(temp.length>0)
			{
				ud.growth_reward=new int[temp.length];
				for(int i=0;i<temp.length;i++)
				{
					ud.growth_reward[i]=Integer.parseInt(temp[i]);
				}	
			}
			temp=pirvateJsonObj.getString("growth_bonus_reward").split(",");
			if(temp.length>0)
			{
				
				ud.growth_bonus_reward=new int[temp.length];
				for(int i=0;i<temp.length;i++)
				{
					ud.growth_bonus_reward[i]=Integer.parseInt(temp[i]);
				}	
			}
			int type = pirvateJsonObj.getInt("type");
			pirvateJsonObj.getInt("amount");
			int remainAmount = pirvateJsonObj.getInt("remainAmount");
			if (type == 2)
				ud.Ruby = remainAmount;
			
		} catch (Exception e) {
			System.err.println(e);
		}
		return ret;
	}
	
	/**
	 * Copies each present key into GameMain.mydata in turn; isNull is true for a missing key or a
	 * JSON null, so absent fields keep their old values. The empty catch means the first malformed
	 * value stops all later keys while earlier ones stay applied.
	 */
	public static void UserEventGet(JSONObject obj)
	{
		try
		{
			if(!obj.isNull("billing_mileage"))
				GameMain.mydata.billing_mileage=obj.getInt("billing_mileage");
			String [] temp;
			if(!obj.isNull("billing_reward"))
			{
				temp=obj.getString("billing_reward").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.billing_reward=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.billing_reward[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
			if(!obj.isNull("use_ruby_mileage"))
				GameMain.mydata.use_ruby_mileage=obj.getInt("use_ruby_mileage");
			if(!obj.isNull("use_ruby_reward"))
			{
				temp=obj.getString("use_ruby_reward").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.use_ruby_reward=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.use_ruby_reward[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
			if(!obj.isNull("growth_package"))
				GameMain.mydata.growth_package=obj.getInt("growth_package");
			if(!obj.isNull("growth_reward"))
			{
				temp=obj.getString("growth_reward").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.growth_reward=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.growth_reward[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
			if(!obj.isNull("growth_bonus_reward"))
			{
				temp=obj.getString("growth_bonus_reward").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.growth_bonus_reward=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.growth_bonus_reward[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
			if(!obj.isNull("user_package_reward"))
			{
				temp=obj.getString("user_package_reward").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.user_package_reward=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.user_package_reward[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
			if(!obj.isNull("level_package_reward"))
			{
				temp=obj.getString("level_package_reward").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.level_package_reward=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.level_package_reward[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
			if(!obj.isNull("event_ruby"))
			{
				temp=obj.getString("event_ruby").split(",");
				if(temp.length>0)
				{
					GameMain.mydata.event_ruby=new int[temp.length];
					for(int i=0;i<temp.length;i++)
					{
						GameMain.mydata.event_ruby[i]=Integer.parseInt(temp[i]);
					}	
				}
			}
		}catch(Exception e)
		{

		}
	}
	
}
