/*
 * Runs an in-game ID and password login on top of MainProcess. Three native EditText boxes sit
 * over a login screen drawn on the game canvas. InitEditBox creates and places the boxes and
 * copies their text into the static GameID, Password and Password2 fields. Process, driven by the
 * shared static State, draws the login or ID-creation panel, shows the boxes, and on success saves
 * the ID and sets PlatformManager.State. SaveID and LoadID keep the ID in a private file named
 * "data", Unregister removes it, and LoadTitle must run before Process because its image drawing
 * uses LoginImg.
 */
package com.landetix.jp.sd3.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImgStack;
import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.MainProcess;
import com.landetix.sd3.platform.PlatformManager;
import com.landetix.string.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InGameProcess extends MainProcess{

	/**
	 * Image stack for the login screen: frame 0 is drawn as the ID-creation panel, frame 1 as each
	 * input-box background, and frames 2 and 3 as buttons.
	 */
	ImgStack LoginImg;
	Context mContext;
	Activity mAct;
	
	/**
	 * These are static so the static helpers below can reach them. They stay null until
	 * InitEditBox runs, so every set*Visible and SetPosition* call needs InitEditBox first.
	 */
	public static EditText idBox;
	public static EditText passwordBox;
	public static EditText password_2_Box;
	static RelativeLayout.LayoutParams idBoxParams;
	static RelativeLayout.LayoutParams passwordBoxParams;
	static RelativeLayout.LayoutParams password_2_BoxParams;
	/**
	 * One array shared by all three boxes, so the ID and both password boxes get the same
	 * character rule and the same 20-character cap.
	 */
	public static InputFilter idFilter[];
	
	/**
	 * Copies of the box contents. Each box's TextWatcher rewrites them on every edit, and LoadID
	 * and Unregister also assign them directly.
	 */
	public static String GameID = "";
	public static String Password = "";
	public static String Password2 = "";
	/**
	 * Static, so all instances share one login state. Process has no case for LOGIN_CONNECT or the
	 * other connect states; while State holds one of them it draws nothing and waits for State to
	 * change.
	 */
	public static LOGIN_STATE State;
	public InputFilter filterAlphaNum = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// The pattern is compiled again on every call. matches() needs the whole inserted
			// chunk to fit it, so one non-matching character in a paste rejects the entire paste.
			Pattern ps = Pattern.compile(Messages.getString("GameMain.98"));
			
			Matcher ms = ps.matcher(source);
			boolean status = ms.matches();
			// Whatever the user typed or pasted is replaced by this message-table string rather
			// than dropped.
			if (!status)
				return Messages.getString("GameMain.99");
			return source;
		}
	};
	/**
	 * The numbers passed in equal the declaration order, 0 to 8. INDEX returns that number unless
	 * SetIndex has changed it.
	 */
	public static enum LOGIN_STATE {
		LOGIN_NON(0), LOGIN_INPUT(1), LOGIN_CONNECT(2), LOGIN_SUCCESS(3), LOGIN_FAIL(
				4), LOGIN_CREATE_ID(5), LOGIN_CONNECT_CREATE_ID(6), LOGIN_CONNECT_CREATE_SUCCESS(
				7), LOGIN_CONNECT_CREATE_FAIL(8);

		int m_Index;

		public int INDEX() {
			return m_Index;
		}

		public void SetIndex(int index) {
			m_Index = index;
		}

		private LOGIN_STATE(int index) {
			SetIndex(index);
		}
	}
	/**
	 * The constructor writes the static State, so building a second instance also resets the state
	 * of the first to LOGIN_NON.
	 */
	InGameProcess(Context mContext, Activity mAct){
		this.mContext = mContext;
		this.mAct = mAct;
		
		this.State = LOGIN_STATE.LOGIN_NON;
	}
	@Override
	public void localUser(){
		PlatformManager.State = 20;
	}
	
	@Override
	public void Logout() {
		BaseActivity.gMain.GoTitle();
	}
	@Override
	public boolean Check_Login(){
		return false;
	}
	@Override
	public void Login() {
	}
	
	@Override
	public void Unregister() {
		// The order here matters. GameID is cleared first, so SaveID writes nothing (length 0 is
		// under 4). deleteFile then removes the old record, so a later LoadID throws, is caught,
		// and leaves GameID empty.
		MainNetwork.BACK_SetNewPushID("");
		GameID = "";
		SaveID();
		BaseActivity.getActivity().deleteFile("data");
		// The option change, its save and the error code run on the UI thread. This method itself
		// may therefore be called from any thread.
		GameMain.MainActivity.runOnUiThread(new Runnable() {
			public void run() {
				GameMain.mydata.Opt[5] = 0;
				GameMain.SaveOption();
				
				if(VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.firstTimeExperience("Game_Unregister");
				
				NET.KAKAO_DEBUG("UNREGISTER","SUCCESS");
				GameMain.SetError(600);
			}
		});
	}

	@Override
	public void setAccessToken(String mAccessToken, String mAccessSecret) {

	}

	@Override
	public void setID(String userID) {
		
	}

	@Override
	public void setLoginMode(int n) {
		
	}

	@Override
	public String getID() {
		// The ID is not sent as typed but as the decimal text of its String hash. For example,
		// "abcd" hashes to 2987074, so this returns "2987074".
		return Integer.toString(GameID.hashCode());
	}
	
	@Override
	public String getAccessToken() {
		// Built exactly like getID, so the token always equals the ID string.
		return Integer.toString(GameID.hashCode());
	}
	@Override
	public void onStart() {
		
	}
	@Override
	public void onStop() {
		
	}
	@Override
	public void onResume() {
		
	}
	@Override
	public void onRestart() {
		
	}
	@Override
	public void onPause() {
		
	}
	@Override
	public void onQuit() {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		
	}
	@Override
	public void onNewIntent(Intent intent) {
		
	}
	@Override
	public void onDestroy() {
		
	}
	@Override
	public void exitSdk() {
		
	}

	@SuppressLint("NewApi")
	public void InitEditBox(GameMain gMain) {
		// InputFilter.LengthFilter(20) caps each box at 20 characters. filterAlphaNum runs first
		// on each inserted chunk.
		idFilter = new InputFilter[] { filterAlphaNum,
				new InputFilter.LengthFilter(20) };

		idBox = (EditText) mAct.findViewById(BaseActivity.getResourceID("id.id_box"));
		idBox.setVisibility(View.GONE);
		idBox.setFilters(idFilter);
		idBoxParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Design coordinates are scaled into screen pixels. With tx_start 0 and widfixgob 1.5, the
		// left margin is (int)(321 * 1.5) = 481. Process draws this box's background at the same
		// design point (321, 557).
		idBoxParams.leftMargin = (int) (gMain.tx_start + (gMain.widfixgob * 321));
		idBoxParams.topMargin = (int) (gMain.tygob * 557);
		idBox.setLayoutParams(idBoxParams);
		idBox.setWidth((int) (gMain.widfixgob * 269));
		idBox.setHeight((int) (gMain.tygob * 51));
		idBox.setBackgroundColor(Color.TRANSPARENT);
		idBox.setTextColor(Color.WHITE);
		idBox.setHighlightColor(Color.TRANSPARENT);
		// The size is in raw pixels scaled by tygob, so the text scales with the vertical screen
		// factor and ignores the system font scale.
		idBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, gMain.tygob*19);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 안드로이드 3.x대
			// Disable the copy/paste action mode
			idBox.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				// Called when the action mode is created; startActionMode() was
				// called
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				// Called each time the action mode is shown. Always called
				// after onCreateActionMode, but
				// may be called multiple times if the mode is invalidated.
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false; // Return false if nothing is done
				}

				// Called when the user selects a contextual menu item
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return false;
				}

				// Called when the user exits the action mode
				public void onDestroyActionMode(ActionMode mode) {
					
				}
			});
			
		}
		
		// Both onTextChanged and afterTextChanged read the full box text, so GameID matches the
		// box after every edit, including text set by setIDBoxVisible.
		idBox.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				/* 아이디를 userid 로 바로 입력받는다. */
				GameID = idBox.getText().toString();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				GameID = idBox.getText().toString();
			}
		});
		
		passwordBox = (EditText) mAct.findViewById(BaseActivity.getResourceID("id.password_box"));
		passwordBox.setVisibility(View.GONE);
		// This box reuses idFilter, so passwords follow the same character rule and 20-character
		// cap as IDs.
		passwordBox.setFilters(idFilter);
		passwordBoxParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		passwordBoxParams.leftMargin = (int) (gMain.tx_start + (gMain.widfixgob * 601));
		passwordBoxParams.topMargin = (int) (gMain.tygob * 557);
		passwordBox.setLayoutParams(passwordBoxParams);
		passwordBox.setWidth((int) (gMain.widfixgob * 269));
		passwordBox.setHeight((int) (gMain.tygob * 51));
		passwordBox.setBackgroundColor(Color.TRANSPARENT);
		passwordBox.setTextColor(Color.WHITE);
		passwordBox.setHighlightColor(Color.TRANSPARENT);
		passwordBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, gMain.tygob*19);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 안드로이드 3.x대
			// Disable the copy/paste action mode
			passwordBox.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				// Called when the action mode is created; startActionMode() was
				// called
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				// Called each time the action mode is shown. Always called
				// after onCreateActionMode, but
				// may be called multiple times if the mode is invalidated.
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false; // Return false if nothing is done
				}

				// Called when the user selects a contextual menu item
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return false;
				}

				// Called when the user exits the action mode
				public void onDestroyActionMode(ActionMode mode) {
					
				}
			});
			
		}
		
		passwordBox.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Password = passwordBox.getText().toString();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				Password = passwordBox.getText().toString();
			}
		});
		
		password_2_Box = (EditText) mAct.findViewById(BaseActivity.getResourceID("id.password_2_box"));
		password_2_Box.setVisibility(View.GONE);
		password_2_Box.setFilters(idFilter);
		password_2_BoxParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This box goes at design point (504, 379), where LOGIN_CREATE_ID draws the third
		// background. Neither SetPosition* helper moves it.
		password_2_BoxParams.leftMargin = (int) (gMain.tx_start + (gMain.widfixgob * 504));
		password_2_BoxParams.topMargin = (int) (gMain.tygob * 379);
		password_2_Box.setLayoutParams(password_2_BoxParams);
		password_2_Box.setWidth((int) (gMain.widfixgob * 269));
		password_2_Box.setHeight((int) (gMain.tygob * 51));
		password_2_Box.setBackgroundColor(Color.TRANSPARENT);
		password_2_Box.setTextColor(Color.WHITE);
		password_2_Box.setHighlightColor(Color.TRANSPARENT);
		password_2_Box.setTextSize(TypedValue.COMPLEX_UNIT_PX, gMain.tygob*19);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 안드로이드 3.x대
			// Disable the copy/paste action mode
			password_2_Box.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				// Called when the action mode is created; startActionMode() was
				// called
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				// Called each time the action mode is shown. Always called
				// after onCreateActionMode, but
				// may be called multiple times if the mode is invalidated.
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false; // Return false if nothing is done
				}

				// Called when the user selects a contextual menu item
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return false;
				}

				// Called when the user exits the action mode
				public void onDestroyActionMode(ActionMode mode) {
					
				}
			});
			
		}
		
		password_2_Box.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Password2 = password_2_Box.getText().toString();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				Password2 = password_2_Box.getText().toString();
			}
		});
	
	}
	public void LoadTitle() {
		
		// Must run before Process reaches LOGIN_INPUT or LOGIN_CREATE_ID, because both draw from
		// LoginImg.
		LoginImg = GameMain.menu.im.LoadImgStack(BaseActivity.getResourceID("raw.ingame_login"));		
		
	}
	public void DeleteTitle() {
		
		// Frees the stack loaded by LoadTitle. Process must not draw after this until LoadTitle
		// runs again.
		ImageLoader.DeleteImgStack(LoginImg);		
		
	}
	
	public static void SaveID() {

		// Both fields need at least 4 characters, or nothing is written and any earlier file
		// stays. For example, GameID "ab" leaves the old record in place.
		if(GameID.length() >= 4 && Password.length() >= 4){
	        FileOutputStream fos;
			try {
				fos = BaseActivity.getActivity().openFileOutput("data", Context.MODE_PRIVATE);
		        DataOutputStream dos = new DataOutputStream(fos);
				// File layout: an int for the ID length, an int for the password length, then the
				// ID bytes. LoadID reads the same order back. The length stored is the String's
				// character count.
				dos.writeInt(GameID.length());
				// The password is not kept: its length is written as 0, so LoadID reads it back empty.
				dos.writeInt(0);
				dos.write(GameID.getBytes());
				
		        dos.close();
		        fos.close();
				
			} catch (Exception e) {		
				// Any I/O failure is only logged, so the caller cannot tell whether the ID was
				// stored.
				System.err.println("data Error");
			}
		}
	}
	public static void LoadID() {
		try{
			FileInputStream fis;
			fis = BaseActivity.getActivity().openFileInput("data");
			DataInputStream dis = new DataInputStream(fis);
			// The two length ints come first and size the byte arrays, so a file shorter than
			// these reads throws. The catch below handles that.
			int ids = dis.readInt();
			int pass = dis.readInt();
			byte b[] = new byte[ids];
			dis.read(b,0,ids);
			GameID = new String(b);
			b = new byte[pass];
			dis.read(b);
			dis.read(b, 0, pass);
			Password = new String(b);
			dis.close();
			fis.close();

		}catch(Exception e){
			// A missing or unreadable file leaves GameID and Password with whatever values they
			// already held.
			System.err.println("data save file not exist.");
		}
	}
	public void Process() {
		// When the in-game login is turned off in VER_CONFIG, Process does nothing, and State
		// never leaves its current value.
		if(!VER_CONFIG.INGAME_LOGIN)	return;
		
		switch (State) {		 
		case LOGIN_NON:
			// This runs only on the first pass. It moves straight to LOGIN_INPUT, fills the fields
			// from the saved file, and then shows both boxes pre-filled from them.
			State = LOGIN_STATE.LOGIN_INPUT;
			
			LoadID();
			
			setIDBoxVisible(true);
			setPasswordVisible(true);
			break;
		case LOGIN_INPUT:
			// The backgrounds use the same design points as the box margins set in InitEditBox and
			// SetPositionLogin, so each EditText sits on its frame.
			GameMain.menu.im.DrawImgS(LoginImg, 1, 321, 557);
			GameMain.menu.im.DrawImgS(LoginImg, 1, 601, 557);
			// Hint text is drawn only while a field is empty. Once the watcher copies any typed
			// character into GameID or Password, the hint stops.
			if(GameID.length() <= 0){
				//아이디입력..
				GameMain.menu.fm.SetFont(1, 22, 255, 255, 255, 0x33);
				GameMain.menu.fm.SetStrokeColor(0, 0, 0, 255);
				GameMain.menu.fm.DrawStr(Messages.getString("InGameLogin_1"),457,584,0xFFFFFFFF,20);
			}
			if(Password.length() <= 0){
				//비밀번호입력...
				GameMain.menu.fm.SetFont(1, 22, 255, 255, 255, 0x33);
				GameMain.menu.fm.SetStrokeColor(0, 0, 0, 255);
				GameMain.menu.fm.DrawStr(Messages.getString("InGameLogin_2"),734,584,0xFFFFFFFF,20);
			}
			// Each label is centred from mUI.btx, bty, btw and bth, read right after its
			// DrawButton call. A label must therefore follow its own button call, not another one.
			GameMain.menu.mUI.DrawButton(LoginImg, 2, 513, 642, 3007, 0);
			GameMain.menu.fm.SetFont(1, 18, 255, 241, 193, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 255);
			GameMain.menu.fm.DrawStrSize(Messages.getString("InGameLogin_3"),
					GameMain.menu.mUI.btx+GameMain.menu.mUI.btw/2, GameMain.menu.mUI.bty+GameMain.menu.mUI.bth/2, 20, -2, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
			
			GameMain.menu.mUI.DrawButton(LoginImg, 3, 998, 642, 3008, 0);
			GameMain.menu.fm.SetFont(1, 18, 255, 241, 193, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 255);
			GameMain.menu.fm.DrawStrSize(Messages.getString("InGameLogin_0"),
					GameMain.menu.mUI.btx+GameMain.menu.mUI.btw/2, GameMain.menu.mUI.bty+GameMain.menu.mUI.bth/2, 20, -2, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
			break;

		case LOGIN_FAIL:
			/* 로그인에 실패하였을때...*/
			setIDBoxVisible(true);
			setPasswordVisible(true);
			State = LOGIN_STATE.LOGIN_INPUT;
			
			com.landetix.sd3.Menu.InsertToast(Messages.getString("InGameLogin_6"),1);
			break;
		case LOGIN_SUCCESS:
			/* 로그인에 성공하였을때... */
			SaveID();
			GameMain.mydata.KakaoID = GameID;
			
			PlatformManager.State = 100;
			break;
			
		case LOGIN_CREATE_ID:
			//아이디 생성..
			
			GameMain.menu.im.DrawImgS(LoginImg, 0, 403, 149);    
			
			// These three backgrounds line up with the ID and password boxes after
			// SetPositionCreateID, and with password_2_Box as placed in InitEditBox.
			GameMain.menu.im.DrawImgS(LoginImg, 1, 504, 199);
			GameMain.menu.im.DrawImgS(LoginImg, 1, 504, 289);
			GameMain.menu.im.DrawImgS(LoginImg, 1, 504, 379);
			
			GameMain.menu.fm.SetFont(1, 21, 255, 241, 193, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 0xFF);
			GameMain.menu.fm.DrawStr(Messages.getString("InGameLogin_0"),601,173,0xFFFFFFFF,20);
			
			String id_string = Messages.getString("InGameLogin_7");
			GameMain.menu.fm.SetFont(1, 18, 255, 241, 193, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 0xFF);
			GameMain.menu.fm.DrawStr(id_string,636,267,0xFFFFFFFF,20);
			
			String pass_string = Messages.getString("InGameLogin_8");
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 0xFF);
			GameMain.menu.fm.DrawStr(pass_string,636,357,0xFFFFFFFF,20);

			String pass2_string = Messages.getString("InGameLogin_10");
			GameMain.menu.fm.DrawStr(pass2_string,636,447,0xFFFFFFFF,20);

			String iinput_string = Messages.getString("InGameLogin_1");
			GameMain.menu.fm.SetFont(1, 18, 255, 255, 255, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 0xFF);
			GameMain.menu.fm.DrawStr(iinput_string,456,224,0xFFFFFFFF,20);
			
			String pinput_string = Messages.getString("InGameLogin_2");
			GameMain.menu.fm.SetFont(1, 18, 255, 255, 255, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 0xFF);
			GameMain.menu.fm.DrawStr(pinput_string,456,314,0xFFFFFFFF,20);
			
			String p2input_string = Messages.getString("InGameLogin_15");
			GameMain.menu.fm.SetFont(1, 18, 255, 255, 255, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 0xFF);
			GameMain.menu.fm.DrawStr(p2input_string,456,405,0xFFFFFFFF,20);
			
			// Button 3010 sits on the left with frame 3, and 3009 on the right with frame 2.
			// Labels are centred the same way as on the login screen.
			GameMain.menu.mUI.DrawButton(LoginImg, 3, 419, 471, 3010, 0);
			String message_cancel = Messages.getString("InGameLogin_16");
			GameMain.menu.fm.SetFont(1, 18, 255, 241, 193, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 255);
			GameMain.menu.fm.DrawStrSize(message_cancel,GameMain.menu.mUI.btx+GameMain.menu.mUI.btw/2,
					GameMain.menu.mUI.bty+GameMain.menu.mUI.bth/2, 20, -2, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
			
			GameMain.menu.mUI.DrawButton(LoginImg, 2, 609, 471, 3009, 0);
			String message_create = Messages.getString("InGameLogin_14");
			GameMain.menu.fm.SetFont(1, 18, 255, 241, 193, 255);
			GameMain.menu.fm.SetStrokeColor(0, 0, 0, 255);
			GameMain.menu.fm.DrawStrSize(message_create,GameMain.menu.mUI.btx+GameMain.menu.mUI.btw/2,
					GameMain.menu.mUI.bty+GameMain.menu.mUI.bth/2, 20, -2, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
			break;
			
		case LOGIN_CONNECT_CREATE_SUCCESS:
			/* 아이디 생성에 성공하였을때 */
			SaveID();
			GameMain.mydata.KakaoID = GameID;
			PlatformManager.State = 100;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Moves only the ID and password boxes to the creation-panel column at design x 504.
	 * password_2_Box keeps the position set in InitEditBox.
	 */
	public static void SetPositionCreateID(){
		GameMain.MainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				//idBox
				idBoxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				idBoxParams.leftMargin = (int) (BaseActivity.gMain.tx_start + (BaseActivity.gMain.widfixgob * 504));
				idBoxParams.topMargin = (int) (BaseActivity.gMain.tygob * 199);
				idBox.setLayoutParams(idBoxParams);
				
				//passwordBox 
				passwordBoxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				passwordBoxParams.leftMargin = (int) (BaseActivity.gMain.tx_start + (BaseActivity.gMain.widfixgob * 504));
				passwordBoxParams.topMargin = (int) (BaseActivity.gMain.tygob * 289);
				passwordBox.setLayoutParams(passwordBoxParams);
				
				// Only setFocusable is called, so this does not request focus or open the
				// keyboard.
				idBox.setFocusable(true);
			}			
		});
	}
	/**
	 * Puts both boxes back at the same design points InitEditBox used, for returning from the
	 * creation panel.
	 */
	public static void SetPositionLogin(){
		GameMain.MainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				//idBox
				idBoxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				idBoxParams.leftMargin = (int) (BaseActivity.gMain.tx_start + (BaseActivity.gMain.widfixgob * 321));
				idBoxParams.topMargin = (int) (BaseActivity.gMain.tygob * 557);
				idBox.setLayoutParams(idBoxParams);
				
				//passwordBox
				passwordBoxParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				passwordBoxParams.leftMargin = (int) (BaseActivity.gMain.tx_start + (BaseActivity.gMain.widfixgob * 601));
				passwordBoxParams.topMargin = (int) (BaseActivity.gMain.tygob * 557);
				passwordBox.setLayoutParams(passwordBoxParams);
			}			
		});
	}
	
	public static void setIDBoxVisible(boolean b) {
		if(b == true){
			GameMain.MainActivity.runOnUiThread(new Runnable(){
				public void run() {
					// Pre-fills only IDs of 4 or more characters, matching SaveID's rule. setText
					// also fires the watcher, so with GameID "abc" the box is cleared and GameID
					// becomes empty too.
					char id[] = "".toCharArray();
					
					if(GameID.length() >= 4){
						id = GameID.toCharArray();
					}
					idBox.setVisibility(View.VISIBLE);
					idBox.setText(id, 0, id.length);
					// Selecting everything means the first keystroke replaces the pre-filled text.
					idBox.selectAll();
				}			
			});
		}else{
			// Hiding is posted to the UI thread through GameMain.MainClass, while showing goes
			// through GameMain.MainActivity.
			GameMain.MainClass.runOnUiThread(new Runnable(){		
				public void run() {
					idBox.setVisibility(View.GONE);
				}	
			});
		}
	}
	
	public static void setPasswordVisible(boolean b) {
		if(b == true){
			GameMain.MainActivity.runOnUiThread(new Runnable(){
				public void run() {
					char password[] = "".toCharArray();
					
					if(Password.length() >= 4){
						password = Password.toCharArray();
					}
					passwordBox.setVisibility(View.VISIBLE);
					passwordBox.setText(password, 0, password.length);
					passwordBox.selectAll();
				}			
			});
		}else{
			GameMain.MainClass.runOnUiThread(new Runnable(){		
				public void run() {
					passwordBox.setVisibility(View.GONE);
				}	
			});
		}
	}
	
	public static void setPassword_2_Visible(boolean b) {
		if(b == true){
			GameMain.MainActivity.runOnUiThread(new Runnable(){
				public void run() {
					// Unlike the other two boxes, the confirmation box is always shown empty, so
					// its watcher also resets Password2.
					char password[] = "".toCharArray();
					password_2_Box.setVisibility(View.VISIBLE);
					password_2_Box.setText(password, 0, password.length);
					password_2_Box.selectAll();
				}			
			});
		}else{
			GameMain.MainClass.runOnUiThread(new Runnable(){		
				public void run() {
					password_2_Box.setVisibility(View.GONE);
				}	
			});
		}
	}
}
