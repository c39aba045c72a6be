/*
 * Runs the title sequence as a per-frame state machine. DrawTitle paints each state and also
 * advances TitleState: runtime permission wait, publisher and developer logos, title animation,
 * CDN download, terms agreement, platform and game-server login, nickname entry, image loading,
 * then touch-to-start and fade. TitleTouch feeds taps and drags into the same TitleState, mostly
 * by hit-testing buttons through mUI, whose queued actions run from DrawTitle via ButtonAction.
 * LoadTitle or GoTilte load the images DrawTitle reads, and DeleteTitle frees them when the fade
 * ends. Two web views built in the constructor show the agreement pages and become visible only
 * while the terms are pending.
 */
package com.landetix.jp.sd3;

import android.os.Build;
import android.view.MotionEvent;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.jp.sd3.platform.InGameProcess;
import com.landetix.jp.sd3.platform.PlatformManager_JP;
import com.landetix.network.CDN;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PermissionInterface;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.CantName;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.platform.PlatformManager;
import com.landetix.sound.Sound;
import com.landetix.string.Billing;
import com.landetix.string.Messages;
import com.landetix.string.Price;

import torrevo.CWebViewPlugin;
import torrevo.CWebViewPluginInterface;

public class Menu_JP extends Menu 
{
	/**
	 * Both agreement web views are built and positioned once, in the constructor, and DrawTitle
	 * only switches them to visible.
	 */
	public CWebViewPlugin Webview_agree1 = new CWebViewPlugin();
	public CWebViewPlugin Webview_agree2;
	
	public Menu_JP(GameMain _gMain) 
	{
		super(_gMain);
		// Each view loads the URL stored under its string-table key and gets a fixed 488 by 470
		// frame. The second frame sits at x 656 instead of 67, beside the first, matching the two
		// terms panels drawn in DrawTitle.
		Webview_agree1.Init(BaseActivity.getActivity(), new CWebViewPluginInterface(), false, "");
		Webview_agree1.LoadURL(Messages.getString("MenuAdd.114"));
		Webview_agree1.SetFrame(false, 67, 129, 488, 470);
		Webview_agree1.SetBackgroundColor(0);
		
		Webview_agree2 = new CWebViewPlugin();
		Webview_agree2.Init(BaseActivity.getActivity(), new CWebViewPluginInterface(), false, "");
		Webview_agree2.LoadURL(Messages.getString("MenuAdd.115"));
		Webview_agree2.SetFrame(false, 656, 129, 488, 470);
		Webview_agree2.SetBackgroundColor(0);
	}

	/**
	 * Optional overlay drawn on top of TitleStrFXG with the same frame index. It is null when its
	 * resource fails to load, and every use here checks for that.
	 */
	public FXGStack TitleStrFXG_part;
	@Override
	public void LoadTitle() 
	{
		// The overlay is loaded before super.LoadTitle so that a failure is caught here. The field
		// becomes null and TitleOptFrame becomes -1, and the rest of the title load goes on.
		try
		{
			TitleStrFXG_part = im.LoadFXGStack(BaseActivity.getResourceID("raw.jp_title_part"));
		}
		catch(Exception e)
		{
			TitleStrFXG_part = null;
			TitleOptFrame = -1;
		}
		
		super.LoadTitle();
		// For JP the title, splash and login images are loaded here after the base load; GoTilte
		// loads the same three again.
		if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )
		{
			TitleStrFXG = im.LoadFXGStack(BaseActivity.getResourceID("raw.jp_title"));
			KakaoLogo = im.LoadFXGStack(BaseActivity.getResourceID("raw.kakaosplash"));
			LoginDefaultImg = im.LoadImgStack(BaseActivity.getResourceID("raw.login_default"));
		}
		if( VER_CONFIG.INGAME_LOGIN )
		{
			InGameProcess inGame = ((InGameProcess)GameMain.Platform.getPlatform(PlatformManager_JP.PLATFORM_ENUM.INGAME));
			if( inGame != null )
				inGame.LoadTitle();
		}
		
		// The title starts in TITLE_PERMISSION only when both the target SDK and the running
		// device are 23 or newer. DrawTitle then waits for PermissionInterface.COMPLETE() before
		// moving to the publisher logo. Otherwise TitleState stays as super.LoadTitle left it.
		if( BaseActivity.TagetSDK >= 23 )
		{
            if( Build.VERSION.SDK_INT >= 23 )
            {
        		TitleState = MenuInfo.TITLE_PERMISSION;
        		
        		GameMain.MainClass.mPermissionInterface.shouldShowRequestPermission( "default" );
            }
		}
		
	}
	
	@Override
	public void GoTilte()
	{
		// Returns to the title from elsewhere. It frees current images with DeleteImg, reloads the
		// title images, rewinds the title counters and restarts at the publisher logo, which skips
		// the permission step.
		DeleteImg();
		try
		{
			TitleStrFXG_part = im.LoadFXGStack(BaseActivity.getResourceID("raw.jp_title_part"));
		}
		catch(Exception e)
		{
			TitleStrFXG_part = null;
		}
		TitleStrFXG = im.LoadFXGStack(BaseActivity.getResourceID("raw.jp_title"));
		KakaoLogo = im.LoadFXGStack(BaseActivity.getResourceID("raw.kakaosplash"));
		LoginDefaultImg = im.LoadImgStack(BaseActivity.getResourceID("raw.login_default"));
		
		TitleFrame		= 0;
		// TitleTouchStrFrame[0] is the blink direction (0 rising, 1 falling) and [1] is the
		// brightness, which TITLE_STAY_TOUCH moves between 0.5 and 1.
		TitleTouchStrFrame[0]	= 0;
		TitleTouchStrFrame[1]	= 0.5f;
		
		LoginFrame		= 0;
		LogoFrame		= 0;
		EndNotice = false;
		
		TitleState		= MenuInfo.TITLE_LOGO_PUBLISHER;
		GameMain.GameState	= GameMain.PLAY_TITLE;
	}
	
	@Override
	protected void DeleteTitle()
	{
		super.DeleteTitle();
		// Only the overlay can be null after a failed load, so only it is checked before deletion.
		if(TitleStrFXG_part != null) ImageLoader.DeleteFXG(TitleStrFXG_part);
		ImageLoader.DeleteFXG(KakaoLogo);
		
		if( VER_CONFIG.INGAME_LOGIN )
		{
			InGameProcess inGame = ((InGameProcess)GameMain.Platform.getPlatform(PlatformManager_JP.PLATFORM_ENUM.INGAME));
			if( inGame != null )
				inGame.DeleteTitle();
		}
		
	}

	@Override
	public void DrawTitle() 
	{
		// Default text for the status line; most states after the title animation overwrite it
		// before it is drawn.
		String msg = Messages.getString("Menu.9");
		
		// 배경 그리기
		switch(TitleState)
		{
		case MenuInfo.TITLE_PERMISSION:
			im.SetColor(0, 0, 0, 1);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			
			if( Build.VERSION.SDK_INT >= 23 )
			{
				if( PermissionInterface.COMPLETE() )
				{
					TitleState = MenuInfo.TITLE_LOGO_PUBLISHER;
				}
			}
			break;
			
		case MenuInfo.TITLE_LOGO_PUBLISHER:
			if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )
			{
				im.SetColor(0, 0, 0, 1);
				im.FillRect(0, 0, WIDTH, HEIGHT);
				// Each scale factor reduces to WIDTH/LCD_WIDTH and HEIGHT/LCD_HEIGHT because the
				// image size cancels out. For example, if WIDTH is 1280 and LCD_WIDTH is 1920, the
				// horizontal scale is about 0.667.
				im.DrawImgSSizeCenter( LoginDefaultImg, 0, WIDTH / 2, HEIGHT / 2, (float)LoginDefaultImg.si[0].wid/gMain.LCD_WIDTH*WIDTH/LoginDefaultImg.si[0].wid
						, (float)LoginDefaultImg.si[0].hei/gMain.LCD_HEIGHT*HEIGHT/LoginDefaultImg.si[0].hei);
			}	
			break;
			
		case MenuInfo.TITLE_LOGO_DEVELOPER:
			im.SetColor(MenuInfo.MenuBackColor[0], MenuInfo.MenuBackColor[1], MenuInfo.MenuBackColor[2], MenuInfo.MenuBackColor[3]);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			break;
			
		default:
			im.SetColor(MenuInfo.MenuBackColor[0], MenuInfo.MenuBackColor[1], MenuInfo.MenuBackColor[2], MenuInfo.MenuBackColor[3]);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			im.DrawFXG(TitleStrFXG, 0, 0, TitleFrame);
			if(TitleStrFXG_part != null)
				im.DrawFXG(TitleStrFXG_part, 0, 0, TitleFrame);	
			break;
		}
		
		switch(TitleState)
		{
		case MenuInfo.TITLE_PERMISSION:
			PermissionInterface.Draw();
			break;
			
		case MenuInfo.TITLE_LOGO_PUBLISHER:
			// 사운드 초기화
			if(LogoFrame == 0)
			{
				int soundError = Sound.SetSound();
				if(soundError != 0)
					InsertToast(Messages.getString("Menu.10") + soundError + Messages.getString("Menu.11"), 1);
				else
					Sound.SetVolume(GameMain.mydata.Opt[0], GameMain.mydata.Opt[1]);
			}
			
			// For CN and JP, LogoFrame counts up to VER_CONFIG.LOGO_FRAME_COUNT and then resets to
			// 0. For other countries the && short-circuits before the increment, so this branch
			// never advances them.
			if( (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.CN || BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP)
					&& ++LogoFrame >= VER_CONFIG.LOGO_FRAME_COUNT )
			{
				TitleState = MenuInfo.TITLE_LOGO_DEVELOPER;
				LogoFrame = 0;
			}
			break;
			
		case MenuInfo.TITLE_LOGO_DEVELOPER:
			// Entered from the publisher logo, LogoFrame is 0, so the first decrement gives -1 and
			// this state ends on its first frame in either branch.
			if( BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.CN && BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.JP )
			{
				im.DrawImgS(LoginDefaultImg, 1, (WIDTH/2 - LoginDefaultImg.si[1].wid)/2 + 40, (HEIGHT - LoginDefaultImg.si[1].hei)/2);
				im.DrawImgS(LoginDefaultImg, 2, WIDTH/2 + (WIDTH/2 - LoginDefaultImg.si[2].wid)/2 - 40, (HEIGHT - LoginDefaultImg.si[2].hei)/2);
				
				if(--LogoFrame <= 0)
				{
					// Opt[5] of 0 sends the player to the agreement page first. Otherwise
					// GameState becomes PLAY_NONE and the game server address is requested.
					if(GameMain.mydata.Opt[5] == 0)
					{
						SetAgreePage();
						TitleState = MenuInfo.TITLE_AGREE;
					}
					else
					{
						GameMain.GameState = GameMain.PLAY_NONE;
						MainNetwork.SEND_GetGameServerAddress();
					}
				}
			}
			else if(--LogoFrame <= 0)
			{
				GameMain.GameState = GameMain.PLAY_NONE;
				MainNetwork.SEND_GetGameServerAddress();
			}
			break;
			
		case MenuInfo.TITLE_AGREE:
			mUI.ButtonAction();
			break;
			
		case MenuInfo.TITLE_PLAY_FXG:
			// The title sound and the outdated-version toast fire once, on frame 1 of the title
			// animation.
			if(TitleFrame==1)
			{
			    //BGM & 버전 알림
				if( VER_CONFIG.TITLE_VIDEO == false && VER_CONFIG.TITLE_BACKSND_BY_ASSET == false )			
					Sound.Asset_PlayFlashSnd( Messages.getString("Menu.13", true) );
				else if( VER_CONFIG.TITLE_BACKSND_BY_ASSET )
					Sound.LoadBackSnd( Messages.getString("Menu.13", true), 1 );
					
				if(GameMain.VERSION_INT<GameMain.VERSION_SERVER_INT)
				    InsertToast(Messages.getString("Menu.14"),0); 
			}
			
			TitleFrame ++;
			// The animation stops at frame fxgcount-1 and the CDN check starts.
			if(TitleFrame>=TitleStrFXG.fxgcount-1) TitleState = MenuInfo.TITLE_CHECK_CDN;
			
			break;
			
		case MenuInfo.TITLE_CHECK_CDN:
			// CDNState 0 starts the download thread once and moves to 1. States 1 to 3 only choose
			// the status text; state 3 adds a percentage, for example 50 for 512 of 1024 bytes.
			switch(gMain.cdn.CDNState)
			{
			case 0:					
				gMain.cdn.CDNState = 1;
				gMain.cdn.start();
				msg = CheckLoginFrame(Messages.getString("Menu.15"));
				break;
				
			case 1:
				msg = CheckLoginFrame(Messages.getString("Menu.16"));
				break;
				
			case 2:		msg = CheckLoginFrame(Messages.getString("Menu.17"));			break;
			case 3:		
				msg = Messages.getString("Menu.18");
				if(CDN.TotalDownSize > 0)
					msg+=Messages.getString("Menu.19")+(int)((CDN.NowDownSize*100)/CDN.TotalDownSize)+Messages.getString("Menu.20");
				break;				
			}
			
			//CDN관련 끝나면 로그인창으로!!
			if (gMain.cdn.isRun == false && gMain.cdn.isAlive() == false)
			{
				// TitleState changes in the same step, so the progress-bar code below, which reads
				// gMain.cdn only in TITLE_CHECK_CDN, never touches the null reference.
				gMain.cdn = null;
				TitleState = MenuInfo.TITLE_PLATFORM_LOGIN;
				
				//dn의 job이 완료되면 스크립트도 생성
				gMain.ScriptLoaded_MakeClass();				
				
				GameMain.mydata.SetMyData();
				LoginFrame	= 0;
				
				// With an existing platform session, State 10 makes the login step call localUser
				// instead of Login.
				if( VER_CONFIG.PLATFORM_LOGIN && GameMain.Platform.isLogined() )
				{
					PlatformManager.State = 10;
				}
				
				Messages.loadCDN( GameMain.mContext, "string_table.ini" );
				CantName.loadCDN( GameMain.mContext, "forbidden.ini" );
				
				//billing
				Billing.loadCDN(GameMain.mContext, "android_billing.ini");
				// price 
				Price.loadCDN(GameMain.mContext, "android_price.ini");				
			}
			break;
			
			
		case MenuInfo.TITLE_PLATFORM_LOGIN:
			
			if( VER_CONFIG.INGAME_FRIEND )
			{
				if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR)
				{
					if(PlatformManager.State == 30)
						msg = CheckLoginFrame(Messages.getString("Menu.21"));
					else
						msg = CheckLoginFrame(Messages.getString("Menu.22"));
				}
				else 
					msg = "";
			}
			else
				msg = CheckLoginFrame(Messages.getString("Menu.23"));
				
			// 약관 동의
			if( GameMain.mydata.Opt[5] == 0 )
			{

				if( VER_CONFIG.AGREE_WEBVIEW ) // Webview 버전
				{
					im.SetColor(0, 0, 0, 0.85f);
					im.FillRect(0, 0, WIDTH, HEIGHT);
		
					im.DrawImgSSizeNotCenter(LoginDefaultImg, 14, 17, 61, 1);// 약관 1
					im.DrawImgSSizeNotCenter(LoginDefaultImg, 14, 606, 61, 1);// 약관 2
					im.DrawImgSSizeNotCenter(LoginDefaultImg, 5, 242, 69, 1);// 약관 1 제목
					im.DrawImgSSizeNotCenter(LoginDefaultImg, 6, 752, 68, 1);// 약관 2 제목
					
					// Visibility is switched only when the view is initialized and still hidden,
					// so it is not set again every frame.
					if( Webview_agree1.IsInitialized() )
					{
						if( Webview_agree1.isVisibility() == false )
						{				
							Messages.getString("MenuAdd.114");						
							Webview_agree1.SetVisibility(true);
						}
					}
					
					if( Webview_agree2.IsInitialized() )
					{
						if( Webview_agree2.isVisibility() == false )
						{				
							Messages.getString("MenuAdd.115");						
							Webview_agree2.SetVisibility(true);
						}
					}

					// Button 55102 confirms in both layouts. TitleTouch hit-tests the same
					// positions and IDs, so the coordinates here and there must change together.
					mUI.DrawButton(LoginDefaultImg, 16, 452, 629, 55102, 1);
				}
				else
				{					
			        // The box is centred horizontally and vertically on y 358, and every label and
			        // button is placed as an offset from its top-left corner.
			        int LeftX = (WIDTH-GameMain.CommonImg.si[1].wid)/2;
			        int MiddleY = 358-(GameMain.CommonImg.si[1].hei)/2;
			        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, LeftX, MiddleY, 1);
			        
			        fm.SetFont(1, 45, 250, 165, 16, 255);
			        fm.SetStrokeColor(0, 0, 0, 255);							
			        fm.DrawStr("出陣！戦国大乱舞", LeftX+GameMain.CommonImg.si[1].wid/2, MiddleY+40, 0xFFFFFFFF, 20);

			        fm.SetFont(1, 30, 255, 255, 255, 255);
			        fm.SetStrokeColor(0, 0, 0, 255);	
					fm.DrawStr("利用規約", LeftX+166, MiddleY+134, 0xFFFFFFFF, 0);

					fm.SetFont(1, 30, 255, 255, 255, 255);
			        fm.SetStrokeColor(0, 0, 0, 255);	
					fm.DrawStr("プライバシーポリシー", LeftX+78, MiddleY+203, 0xFFFFFFFF, 0);

					mUI.DrawButton(LoginDefaultImg, 15, LeftX+415, MiddleY+118, 55100, 1);
					mUI.DrawButton(LoginDefaultImg, 15, LeftX+415, MiddleY+187, 55101, 1);			// 약관 1/2
					mUI.DrawButton(LoginDefaultImg, 16, LeftX+191, MiddleY+275, 55102, 1);				
				}
				
				mUI.ButtonAction();
			}
			else	// 약관동의 완료
			{				
				// GCM ID가 없으면 일정 시간 기다린 후 게임서버에 접속
				switch(PlatformManager.State)
				{
				case 0:
					msg = Messages.getString("Menu.24");
					float x = (WIDTH-LoginDefaultImg.si[8].wid*1.2f)/2;
					
					mUI.DrawButtonSize(LoginDefaultImg, 8, x, 542, 3011, 1, 1.2f);
					mUI.ButtonAction();
					break;
					
				case 100:
					// Game login is sent once a push registration ID exists or after 180 waiting
					// frames, and the wait text changes from frame 120. In CN the counter runs
					// only while PUSH_REG_COMPLETE is false.
					if( (GameMain.GCM_RegID != null && GameMain.GCM_RegID.length() > 0) || GCMCheckDelay>=180 )
					{
						MainNetwork.SEND_GameLogin();
						LoginFrame	= 0;
						TitleState = MenuInfo.TITLE_GAME_LOGIN;
					}
					else
					{
						if(GCMCheckDelay<120) msg = CheckLoginFrame(Messages.getString("Menu.25"));
						else msg = CheckLoginFrame(Messages.getString("Menu.26"));
						
						if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.CN )
						{
							if( !PlatformManager.PUSH_REG_COMPLETE )
								GCMCheckDelay ++;
						}
						else
							GCMCheckDelay ++;
					}
				
					break;
					
				case 25:
					msg = CheckLoginFrame(Messages.getString("Menu.23"));
					break;
					
				case 20:
					if( VER_CONFIG.PLATFORM_LOGIN )
					{
						GameMain.Platform.Login();
					}
					break;
					
				case 10:
					if( VER_CONFIG.PLATFORM_LOGIN )
					{
						GameMain.Platform.localUser();
					}
					break;
				}
			}
			break;
			
		case MenuInfo.TITLE_GAME_LOGIN:		
			msg = CheckLoginFrame(Messages.getString("Menu.27"));
			
			// After login, the nickname decides the path. With a nickname the title goes straight
			// to image loading; without one the name box opens and TITLE_SET_NICKNAME takes over.
			if(GameMain.isLogined)
			{
				TimeCheck.CheckPingOK = true;
				GameMain.mydata.KakaoID = GameMain.Platform.getID(GameMain.Platform.getLoginType());
				
				gMain.inApp.InAppCheckOwnedItmes();
				GameMain.GetBackGroundFightInfo(GameMain.mydata.userIdx, GameMain.mContext);
				
				if(GameMain.mydata.NickName != null && GameMain.mydata.NickName.length()>0)
				{
					TitleState	= MenuInfo.TITLE_GAME_IMAGE_LOADING;
					gMain.SetMenuLoading(0);
					GameMain.GameState=GameMain.PLAY_TITLE;
				}
				else
				{
					TitleState = MenuInfo.TITLE_SET_NICKNAME;
					SetNameBox();
				}
				
				MainNetwork.BACK_Push_ID_Check();
				Popup.SetOptionStr();
				
				LoginFrame	= 0;
			}
			break;
			
		case MenuInfo.TITLE_SET_NICKNAME:
			msg = Messages.getString("Menu.28");
			
			DrawGetNameBox();
			
			// When GettingNickNameState is 2, a non-empty name is sent to the server and an empty
			// one shows a toast. The state returns to 0 either way, and CloseNameBox later moves
			// on to loading.
			if(GameMain.GettingNickNameState == 2)
			{
				if(GameMain.NameBoxString.length()>0)	MainNetwork.SEND_SetNickName(GameMain.NameBoxString);
				else								InsertToast(Messages.getString("Menu.29"),1);				
				GameMain.GettingNickNameState = 0;
			}
			else if(GameMain.CloseNameBox)
			{
				GameMain.CloseNameBox = false;
				DeSetNameBox();
				
				TitleState = MenuInfo.TITLE_GAME_IMAGE_LOADING;
				gMain.SetMenuLoading(0);
				GameMain.GameState=GameMain.PLAY_TITLE;
			}
			break;
			
		case MenuInfo.TITLE_GAME_IMAGE_LOADING:
			msg = Messages.getString("Menu.30");
			if(gMain.LoadingProcess())
			{
				TitleState = MenuInfo.TITLE_STAY_TOUCH;
				gMain.TouchAllRelease();
			}
			break;
			
		case MenuInfo.TITLE_STAY_TOUCH:
			msg = Messages.getString("Menu.31");
			break;
		}
		
		//Loding바
		if(TitleState>MenuInfo.TITLE_PLAY_FXG)
		{
			fm.SetFont(2, 24, 255, 255, 255, 255);
			if(TitleState==MenuInfo.TITLE_CHECK_CDN && gMain.cdn.CDNState==3)
			{
				fm.DrawStr(msg, WIDTH/2, 567, 0xFFFFFFFF, 20);
				im.DrawImgS(gMain.LoadingImg,0,374,582);
				if(CDN.TotalDownSize > 0)
				{
					// The target width is the downloaded share of the fill image's width, capped
					// at that width. DownLoadLastWid moves a tenth of the gap toward it each frame
					// and never shrinks; for example, a gap of 100 closes by 10, then by 9.
					float downLoadWid = ((float)gMain.LoadingImg.si[1].wid * CDN.NowDownSize) / CDN.TotalDownSize;
					downLoadWid = (downLoadWid>gMain.LoadingImg.si[1].wid) ? gMain.LoadingImg.si[1].wid : downLoadWid;
					if(DownLoadLastWid<downLoadWid)
					{
						DownLoadLastWid += (downLoadWid-DownLoadLastWid)/10;
					}
					im.DrawImgS(gMain.LoadingImg, 1, 384, 589, 0, 0, DownLoadLastWid, gMain.LoadingImg.si[1].hei);
				}
			}
			else if(TitleState==MenuInfo.TITLE_GAME_IMAGE_LOADING)
			{
				fm.DrawStr(msg, WIDTH/2, 567, 0xFFFFFFFF, 20);
				im.DrawImgS(gMain.LoadingImg,0,374,582);
				
				// Progress is nowloading over ldatcount-1, so the bar is full on the last item.
				float downLoadWid = ((float)gMain.LoadingImg.si[1].wid * GameMain.nowloading) / (GameMain.ldatcount-1);
				downLoadWid = (downLoadWid>gMain.LoadingImg.si[1].wid) ? gMain.LoadingImg.si[1].wid : downLoadWid;
				im.DrawImgS(gMain.LoadingImg, 1, 384, 589, 0, 0, downLoadWid, gMain.LoadingImg.si[1].hei);
			}
			else if(TitleState==MenuInfo.TITLE_STAY_TOUCH)
			{
				fm.SetFont(2, 31, 56, 243, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				// Brightness moves by 0.01 per frame between 0.5 and 1, about 50 frames each way.
				// It is applied as the GL colour for the prompt only, then reset to white.
				if(TitleTouchStrFrame[0]==0)
				{
					TitleTouchStrFrame[1]+=0.01f;
					if(TitleTouchStrFrame[1]>=1) TitleTouchStrFrame[0] = 1;
				}else{
					TitleTouchStrFrame[1]-=0.01f;
					if(TitleTouchStrFrame[1]<=0.5f) TitleTouchStrFrame[0] = 0;
				}
				
				ImageProcess.SetGLColor(TitleTouchStrFrame[1], TitleTouchStrFrame[1], TitleTouchStrFrame[1] ,TitleTouchStrFrame[1]);
				fm.DrawStr(msg, WIDTH/2, 583, 0xFFFFFFFF, 20);
				ImageProcess.SetGLColor(1, 1, 1, 1);
			}
			else fm.DrawStr(msg, WIDTH/2, 583, 0xFFFFFFFF, 20);
		}
		// GameFade drops by 0.05 per frame, so a fade from 1 takes 20 frames. At 0 the title
		// images are freed, the game moves to NextState, and the notice and tutorial checks are
		// armed.
		if(TitleState==MenuInfo.TITLE_GO_MENU_FADE_IN)
		{
			gMain.GameFade -= 0.05f;
			if(gMain.GameFade<=0)
			{					
				DeleteTitle();				
				GameMain.GameState = GameMain.NextState;	
				GameMain.LoadPopOption();
				
				NoticeNum = 0;
				NoticeCheckType = 0;
				needCheckNotice = true;
								
				FirstTimeTutorialCheck = true;
			}					
		}
	}

	@Override
	public void TitleTouch(TouchData td) 
	{
		// Only the first pointer, with ID 0 or below, is handled; other fingers are ignored.
		if(td.ID>0) return;
		super.TitleTouch(td);
		
		switch(td.act)
		{
		case MotionEvent.ACTION_DOWN:
			
			switch(TitleState)
			{
			case MenuInfo.TITLE_AGREE:
		        int ButtonY = 552 ;
				// Buttons 55100 and 55101 sit 499 apart at y 552. Confirm button 55102 is
				// hit-tested only after both CheckAgree flags are set.
				for(int i=0; i<2; i++) mUI.CheckButton(LoginDefaultImg, i+7, i*499+108, ButtonY,  55100+i, td);
		        
				if(CheckAgree[0] && CheckAgree[1] )
					mUI.CheckButton(LoginDefaultImg, 10, 483, 657,  55102, td);
			break;
				
			case MenuInfo.TITLE_PLATFORM_LOGIN:
				
				if( GameMain.mydata.Opt[5] == 0 )
				{
					if( VER_CONFIG.AGREE_WEBVIEW )
					{
						mUI.CheckButton(LoginDefaultImg, 16, 452, 629,	 55102, td);
					}
					else
					{
				        int LeftX = (WIDTH-GameMain.CommonImg.si[1].wid)/2;
				        int MiddleY = 358-(GameMain.CommonImg.si[1].hei)/2;
					    
					    mUI.CheckButton(LoginDefaultImg, 15, LeftX+415, MiddleY+118,  55100, td);
					    mUI.CheckButton(LoginDefaultImg, 15, LeftX+415, MiddleY+187,  55101, td);
					    mUI.CheckButton(LoginDefaultImg, 16, LeftX+191, MiddleY+275,  55102, td);		
					}
				}
				else if(PlatformManager.State == 0)
				{
					float x = (WIDTH-LoginDefaultImg.si[8].wid*1.2f)/2;
					mUI.CheckButtonSize(LoginDefaultImg, 8, x, 542, 3011, td, 1.2f);
				}
				
				break;

			case MenuInfo.TITLE_SET_NICKNAME:
				int bx = (WIDTH-GameMain.CommonImg.si[10].wid)/2;
				mUI.CheckButton(GameMain.CommonImg,10, bx, 441, 30050, td);
				break;
				
			// Any tap while waiting starts the fade, which DrawTitle completes.
			case MenuInfo.TITLE_STAY_TOUCH:
				TitleState = MenuInfo.TITLE_GO_MENU_FADE_IN;
				break;
			} 
			break;
			
		case MotionEvent.ACTION_MOVE:
			if(TitleState==MenuInfo.TITLE_AGREE)
			{
				//스크롤창에 손가락 있으면 무빙 계산
		        for(int k=0; k<2; k++)
		        {
		        	// A drag inside a panel (x 109 to 579, shifted 499 for the second panel, and y
		        	// 146 to 543) scrolls it by twice the finger movement. For example, moving up
		        	// 10 subtracts 20 from AgreeScroll[k][2].
		        	int BoxX = k*499;
					if(td.x>BoxX+109 && td.x<BoxX+579 &&
						td.y>146 && td.y<543)
					{
						AgreeScroll[k][2] -= (td.lasty-td.y)*2;
					}
		        }
			}
			
			break;
	    }			
	}
	
	
}
