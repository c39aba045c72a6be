/*
 * Sets up the regional game main on top of the shared base. The constructor reads connection
 * strings from message resources and builds the web view plugin, the in-app handler and the
 * platform manager. Once the GL surface exists, the image, font, timer, network and menu objects
 * are made in a fixed order before the title loads. GoTitle rebuilds user, guild and network
 * state, and ErrorProcess turns known error codes into blocking dialogs, then negates the code.
 */
package com.landetix.jp.sd3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.landetix.image.ImageProcess;
import com.landetix.jp.sd3.menu.MenuUI_JP;
import com.landetix.jp.sd3.menu.Popup_JP;
import com.landetix.jp.sd3.menu.SubPopup_JP;
import com.landetix.jp.sd3.platform.InApp_JP;
import com.landetix.jp.sd3.platform.InGameProcess;
import com.landetix.jp.sd3.platform.PlatformManager_JP;
import com.landetix.network.CDN;
import com.landetix.network.MainNetwork_JP;
import com.landetix.network.NET;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.UserData;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.platform.PlatformManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import torrevo.CWebViewPluginInterface;

public class GameMain_JP extends GameMain 
{
	public static final String CONST_CS_EMAIL = "";
	
	public GameMain_JP(Context mContext, Activity _MainActivity, BaseActivity _MainClass, int nWidth, int nHeight) 
	{
		// Runs first, so the contact, connection and CDN values assigned below replace any the
		// base constructor set.
		super(mContext, _MainActivity, _MainClass, nWidth, nHeight);
		CS_EMAIL = CONST_CS_EMAIL;
		ConnectPage_Dev = Messages.getString("NET.6");
		ConnectPage_Live = Messages.getString("NET.8");

		ConnString = Messages.getString("NET.10");
		CDNString = Messages.getString("NET.12");

		webview_interface = new CWebViewPluginInterface();
		Webview.Init(_MainActivity, webview_interface,false, "");		
		
		inApp = new InApp_JP();
		
		Platform = new PlatformManager_JP(this,mContext, _MainActivity);
		// With in-game login on, the INGAME platform entry is cast to InGameProcess and given this
		// instance for its edit box; a null lookup result skips that step.
		if(VER_CONFIG.INGAME_LOGIN)
		{
			InGameProcess __inGameProcess = (InGameProcess) Platform.getPlatform(PlatformManager_JP.PLATFORM_ENUM.INGAME);
			if(__inGameProcess != null)
			{
				__inGameProcess.InitEditBox(this);
			}
		}
		
		
	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{	
		// Base surface setup runs first; the managers below are recreated on every call, replacing
		// any earlier instances.
		super.onSurfaceCreated(gl, config);
		
		{
			im		= new ImageProcess(this);
			fm		= new FontManager_JP(this);
			tc		= new TimeCheck(this);
			kp		= new	KaKaoProcess(this);
			
			net = new MainNetwork_JP(this);
			
			MainLoading();
			// menu must exist before MenuUI_JP is built from it, and options load before Opt[0]
			// and Opt[1] set the sound volume and before the title loads.
			menu = new Menu_JP(this);
			menu.mUI = new MenuUI_JP(menu);
			LoadOption();			
			Sound.SetVolume(GameMain.mydata.Opt[0], GameMain.mydata.Opt[1]);
			menu.LoadTitle();
		}
	}

	@Override
	public void ScriptLoaded_MakeClass()
	{
		// Script Loading Complete
		{		
			// Region popups are assigned before the base step runs, so whatever that step does
			// with menu.pop or menu.subpop uses these instances.
			menu.pop = new Popup_JP(menu);
			menu.subpop = new SubPopup_JP(menu);

			super.ScriptLoaded_MakeClass();

		}
	}	
	
	@Override
	public void GoTitle()
	{
		super.GoTitle();
		{
			// After base handling, platform state returns to 0 and an existing CDN object is kept,
			// while user data, both guilds and the network object are replaced on every return to
			// title.
			PlatformManager.State = 0;
			
			if(Menu.gMain.cdn == null)
				Menu.gMain.cdn = new CDN(mContext);
			
			mydata	= new UserData();
			myGuild = new GuildData();
			otherGuild = new GuildData();
			
			net		= new MainNetwork_JP(this);
			
			LoadOption();			
			
			// Server event values reset to type -1 and booster 0, and login, present and raid
			// request flags are cleared before the menu goes to the title.
			ServerEventType		= -1;
			ServerEventBooster	= 0;
			
			isLogined = false;
			
			{
				GetPresentList = false;
				GetRaidInfo = false;
				ReceivePresentList = false;
				
			}
			menu.GoTilte();
		}
	}
	
	@Override
	public 	void SetMenuLoading(int _type) 
	{
		super.SetMenuLoading(_type);

		int menuState = menu.MenuState;
	}
	
	@Override
	protected void ErrorProcess() {
		// Base handling runs first; codes with no case below fall to default and show nothing.
		super.ErrorProcess();
		
		switch (ERROR_CODE) {
		default:
			break;		
		case 400:
	    	// Android dialogs must be built and shown on the UI thread, so each case posts its
	    	// AlertDialog through runOnUiThread.
	    	MainActivity.runOnUiThread(new Runnable() 
			{									  	 // 예외 상황 발생시 스레드 동작
	    		public void run() 
	    		{
					// Not cancelable, so a button must be picked: positive ends the game, negative
					// calls Retry on lastQueueManager; the message appends NET.LastRet only when
					// it is non-null.
					new AlertDialog.Builder(mContext) //알림창 생성
					  .setTitle(Messages.getString("GameMain.18"))
					  .setMessage(Messages.getString("GameMain.19") + (NET.LastRet != null ? NET.LastRet : ""))
					  .setPositiveButton(Messages.getString("GameMain.20"), new DialogInterface.OnClickListener() 
					  {           
						  public void onClick(DialogInterface dialog, int whichButton) 
						  {
							  dialog.dismiss();				
					    	  GameMain.EndGame();
						  }
					  })
					  .setNegativeButton(Messages.getString("GameMain.21"), new DialogInterface.OnClickListener() 
					  {           
						  public void onClick(DialogInterface dialog, int whichButton) 
						  {
							  lastQueueManager.Retry();
							  dialog.dismiss();
						  }
					  })
					  .setCancelable(false)
					  .show();
				}
			});
			break;
		case 800:
	    	MainActivity.runOnUiThread(new Runnable() 
			{									  	 // 예외 상황 발생시 스레드 동작
	    		public void run() 
	    		{
					// One button only, and it ends the game.
					new AlertDialog.Builder(mContext) //알림창 생성
		    				  .setTitle(Messages.getString("GameMain.31"))
			 				  .setMessage("" + Messages.getString("GameMain.32"))
							  .setPositiveButton(Messages.getString("GameMain.33"), new DialogInterface.OnClickListener() 
							  {           
								  public void onClick(DialogInterface dialog, int whichButton) 
								  {
									  dialog.dismiss();				
							    	  GameMain.EndGame();
								  }
							  })
			 				  .setCancelable(false)
			 				  .show();
				}
			});
			break;
		case 1000://서버점검 팝업.
			// With the in-game popup option, CommonImg is loaded only if still null, then popup
			// 223 is shown when GameState is 0 or more, otherwise GameState is set to 20000.
			if(VER_CONFIG.SERVER_CHECK_POP)	
			{
				if(CommonImg==null)
					CommonImg = im.LoadImgStack(BaseActivity.getResourceID("raw.commonimg"));
				
			       if(GameState>=0)
			       {
			    	   menu.pop.SetPopup(223);
			       }
			       else
			    	   GameState = 20000;
			       
			}
			else
			{
				MainActivity.runOnUiThread(new Runnable() 
				{									  	 // 예외 상황 발생시 스레드 동작
		    		public void run() 
		    		{
		    			// A non-empty SERVER_CHECK_STRING is shown; otherwise SERVER_CHECK_TIME is
		    			// shown if non-empty, and with both empty no dialog appears. Either dialog
		    			// ends the game.
		    			if(SERVER_CHECK_STRING.isEmpty())
		    			{
		    				if(!SERVER_CHECK_TIME.isEmpty())
		    				{
								new AlertDialog.Builder(mContext) //알림창 생성
								  .setTitle(Messages.getString("GameMain.34"))
								  .setMessage(SERVER_CHECK_TIME)
								  .setPositiveButton(Messages.getString("GameMain.35"), new DialogInterface.OnClickListener() 
								  {           
									  public void onClick(DialogInterface dialog, int whichButton) 
									  {
										  dialog.dismiss();				
								    	  GameMain.EndGame();
									  }
								  })
								  .setCancelable(false)
								  .show();	
		    				}
		    			}
		    			else
		    			{
							new AlertDialog.Builder(mContext) //알림창 생성
				    		  .setTitle(Messages.getString("GameMain.34"))
				    		  .setMessage(SERVER_CHECK_STRING)
							  .setPositiveButton(Messages.getString("GameMain.35"), new DialogInterface.OnClickListener() 
							  {           
								  public void onClick(DialogInterface dialog, int whichButton) 
								  {
									  dialog.dismiss();				
							    	  GameMain.EndGame();
								  }
							  })
							  .setCancelable(false)
							  .show();			
		    			}
		    			
					}
				});
			}
			break;
		case 1100://앱마켓 버전체크
	    	MainActivity.runOnUiThread(new Runnable() 
			{                                       // 예외 상황 발생시 스레드 동작
	    		public void run() 
	    		{
					// Its only button opens the store page and dismisses without ending the game.
					new AlertDialog.Builder(mContext) //알림창 생성
						  .setTitle(Messages.getString("GameMain.36"))
						  .setMessage(Messages.getString("GameMain.37"))
						  .setPositiveButton(Messages.getString("GameMain.38"), new DialogInterface.OnClickListener() 
						  {           
							  public void onClick(DialogInterface dialog, int whichButton) 
							  {
								  MainClass.openStorePage();
								  dialog.dismiss();
							  }
						  })
						  .setCancelable(false)
						  .show();			
				}
			});
			break;
		case 10000:
	    	MainActivity.runOnUiThread(new Runnable() 
			{									  	 // 예외 상황 발생시 스레드 동작
	    		public void run() 
	    		{
					// The message template is formatted with an empty argument; the button ends
					// the game.
					new AlertDialog.Builder(mContext) //알림창 생성
							  .setTitle(Messages.getString("GameMain.41"))
			 				  .setMessage(String.format(Messages.getString("GameMain.42"), ""))
							  .setPositiveButton(Messages.getString("GameMain.43"), new DialogInterface.OnClickListener() 
							  {           
								  public void onClick(DialogInterface dialog, int whichButton) 
								  {
									  dialog.dismiss();				
							    	  GameMain.EndGame();
								  }
							  })
			 				  .setCancelable(false)
			 				  .show();
				}
			});
			break;
		}

		// Negated after the switch, so 400 becomes -400, which falls to default if this method
		// sees it again; a code of 0 stays 0.
		ERROR_CODE = -ERROR_CODE;
	}

}
