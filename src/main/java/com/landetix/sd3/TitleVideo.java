/*
 * Plays a raw-resource video over the activity with an optional skip button and switches to title
 * music when playback ends or is skipped. playVideo calls startVideo, which posts the building of
 * a black backdrop, a VideoView and the skip button to the UI thread and adds them as extra
 * content. isLoading is set before that post and cleared in onPrepared together with isPlaying, so
 * isPlaying() reports true from the request until skip. onPause and onResume save and restore the
 * playback position. The activity and the shared instance are static.
 */
package com.landetix.sd3;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class TitleVideo {
	public static String TAG = "WRP";
	private static FrameLayout flayout;
	MediaController mediaController;
	private VideoView vv;
	static Activity act;
	ImageButton skipbtn;
	float XSkip = 0;
	float YSkip = 0;
	public static TitleVideo 	instance;
	float pos[] = new float[2];
	String movieName = "";
	String subs = "";
	boolean isaddskip = true;
	boolean isLoading = false;
	boolean isPlaying = false;
	boolean _videoloop = false;
	int layoutId;
	int pausePosition = 0;
	/**
	 * Saves the position only when the video is actually playing.
	 */
	public void onPause() {
		if(vv == null) return;
		if(vv.isPlaying()) {
		Log
				.d(TAG, "vv onPause");
		vv.pause();
		pausePosition = vv.getCurrentPosition();
		}
		
	}
	
	/**
	 * Resumes only when the isPlaying flag is set, meaning prepared and not skipped, seeking back
	 * to the saved position.
	 */
	public void onResume() {
		if(vv == null) return;
		if(isPlaying) {
			Log
			.d(TAG, "vv onResume");
			if(vv.isPlaying() == false) {
				vv.seekTo(pausePosition);
				vv.start();
			}
		}

	}
	/**
	 * True while loading, from preparation until skip, or while the VideoView is visible and
	 * playing.
	 */
	public boolean isPlaying() {
		if(isLoading) return true;
		if(isPlaying) return true;
		if(vv != null) {
			if(vv.isPlaying() && vv.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}
	
	public void SetView() {
		if(vv != null) {
			if(vv.isPlaying() == true) {
				FrameLayout current = flayout;
				
			}
		}
		
	}
	
	
	/**
	 * If BaseActivity has no activity, the previously stored static one is kept.
	 */
	public TitleVideo(){
		if(BaseActivity.getActivity() != null)
			act = BaseActivity.getActivity();
	}
	public TitleVideo(Activity a){
		act = a;
	    setInstance(this);
	}
	/**
	 * Lazily creates the shared instance with the no-argument constructor.
	 */
	public static TitleVideo getInstance(){
		if (instance == null)
			instance = new TitleVideo();
		return instance; 
	}
	public static Activity getActivity(){
		return act;
	}
	
	public void setInstance(Object a){
		instance = (TitleVideo) a;
	}

	public void playVideo(String name, boolean isloop) {
		_videoloop = isloop;
		// The skip button is 100 by 45 game units, with no starting background colour.
		startVideo(name, 100, 45, 0);
	}
	protected void startVideo(final String str, final float _x, final float _y, 
			final int BackColor) {
		// Set on the calling thread before the UI post, so isPlaying() is true immediately.
		isLoading = true;
		act.runOnUiThread(new Runnable() {	// RUN ON UI THREAD
			public void run() {
				
				RelativeLayout mRelativeLayout = 
						new RelativeLayout(act);
					ViewGroup.LayoutParams videoWrapper = 
						new RelativeLayout.
						LayoutParams(RelativeLayout.LayoutParams.
								FILL_PARENT,RelativeLayout.LayoutParams.
								FILL_PARENT);		
				XSkip = _x;
				YSkip = _y;
				movieName = str;
				if(isaddskip) {
					skipbtn 	= new ImageButton(act);
					int value = 0;					
					// If an exception is thrown here, run returns before the VideoView or any
					// other view is built.
					try {						
						value =
							act.getResources().	
							getIdentifier("skip", "drawable", act.getPackageName());
						skipbtn.setBackgroundResource(value);
					}catch (Exception e) {
						Log.d(TAG, "Can't Find the skip Image");
						return;
					}
					float ax = Menu.WIDTH - XSkip;
					float ay = Menu.HEIGHT - YSkip;
					float width = XSkip;
					float height = YSkip;
					float gob = Menu.gMain.txgob;
					float gob1 = Menu.gMain.tygob;
					int startx = Menu.gMain.tx_start;
					int starty = Menu.gMain.ty_start;	
					// Game coordinates are scaled by txgob/tygob and offset by tx_start/ty_start.
					// ax and ay place the button at the bottom-right, so with an 800-wide screen
					// and XSkip 100, ax is 700 and right reduces to startx. "bottom" holds the
					// distance from the top edge, which is why it is passed in the top margin slot
					// below.
					int left 		= (int)(startx + (ax * gob));
					int right		= (int)((Menu.WIDTH- (ax+width))*gob) + startx;
					int top			= (int)((Menu.HEIGHT - (ay+height))*gob1) + starty;
					int bottom		= (int)(ay * gob1);
					FrameLayout.LayoutParams params = 
							new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT, 0);
					params.setMargins(left,  bottom, right, top);	
					skipbtn.setLayoutParams(params);
					skipbtn.setOnClickListener(new View.OnClickListener() {		
						@Override
						public void onClick(View arg0) {
							skip("Skip");
						}
					});

				}
				// end of skip

				vv 		= new VideoView(act);
				
				// Looks the video up by name among raw resources and builds an android.resource
				// URI from its id.
				int value =
						act.getResources().	
						getIdentifier(str, "raw", act.getPackageName());
				Uri u =  Uri.parse("android.resource://" + act.getPackageName() + "/" + value);
				
				ImageView  mb = new ImageView(act);
				RelativeLayout.LayoutParams params = 
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				// The black-filtered ImageView sits under the video as a backdrop.
				mb.setColorFilter(Color.BLACK);
				mb.setLayoutParams(params);
				mRelativeLayout.addView(mb);
				
				Log.d(TAG, u.toString());
				vv.setLayoutParams(params);		
				mRelativeLayout.addView(vv);
				if(isaddskip)
					mRelativeLayout.addView(skipbtn);	
				// Added on top of the existing content rather than replacing it.
				act.addContentView( mRelativeLayout, videoWrapper);				
				vv.setVideoURI(u);
				// Draws the video surface above the window's other media surfaces.
				vv.setZOrderMediaOverlay(true);				
				vv.start();
				
				vv.setBackgroundColor(BackColor);

				mediaController = new MediaController(act);
				mediaController.setAnchorView(vv);
				vv.setMediaController(mediaController);
				vv.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						DidReachEnd();
					}
				});
				vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
					
						
						mp.setLooping(_videoloop);
						isLoading = false;
						 isPlaying = true;
						 // Clearing the background once prepared lets the video frames show
						 // through the colour set at start.
						 vv.setBackgroundColor(0);
					}
				});
			}
		});
	}
	
	public void DidReachEnd() {
		

				// Completion goes through the same path as pressing the skip button.
				skip("Done");	
	}
	// End of didReachEnd

	public void skip(String btnName) {
		// Views are hidden, not removed, so the layout stays in the hierarchy.
		isPlaying = false;
		if(vv.getVisibility() == View.VISIBLE) {
			vv.setVisibility(View.GONE);
		}
		if(skipbtn != null && skipbtn.getVisibility() == View.VISIBLE)
			skipbtn.setVisibility(View.GONE);

		if (VER_CONFIG.TITLE_VIDEO && GameMain.GameState>=GameMain.PLAY_TITLE) {
			String bgName = "Title";
			if(GameMain.EVENT_SNOW) bgName = "carol";
			else
			{
				// Outside the snow event, the track name is a localized string followed by a
				// random number from Utils.rand(2).
				bgName = Messages.getString("Menu.50") +  Utils.rand(2);
			}
			Sound.LoadBackSnd(bgName);
		}
		Log.d(TAG, "skip called");
	}
	// end of skipbtn click action
}
