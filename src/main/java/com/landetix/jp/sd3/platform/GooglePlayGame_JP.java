/*
 * Wraps Google Sign-In and the Play Games clients for the game's platform layer. Login starts the
 * sign-in screen, and its result comes back through onActivityResult. On success, onConnected
 * builds the achievements, leaderboards, events and players clients and loads events. On failure,
 * onDisconnected clears them again. The unlock, increment, submit and show calls all do nothing
 * until those clients exist, the feature flag is on and the last signed-in account holds the
 * games-lite scope. Logout clears the clients first, then signs out and ends the game once
 * sign-out completes.
 */
package com.landetix.jp.sd3.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.GooglePlayGame;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayGame_JP extends GooglePlayGame {

	private static final String TAG = "GooglePlayGameLogin";

    /**
     * Request code used to open the achievements and leaderboards screens; onActivityResult only
     * handles RC_SIGN_IN, so results under this code are ignored.
     */
    private static final int RC_UNUSED = 5002;
    private static final int RC_SIGN_IN = 9002;

    /**
     * Built once in the constructor and shared by Login and Logout.
     */
    private GoogleSignInClient mGoogleSignInClient = null;

    /**
     * These stay null until onConnected runs, and every public games call checks for null before
     * using one of them.
     */
    private AchievementsClient mAchievementsClient = null;
    private LeaderboardsClient mLeaderboardsClient = null;
    private EventsClient mEventsClient;
    private PlayersClient mPlayersClient;

    public GooglePlayGame_JP(Context context, Activity act){
    	super(context, act);

        // DEFAULT_GAMES_SIGN_IN asks for the Games sign-in options; mAct is the activity that the
        // superclass stores from the constructor argument.
        mGoogleSignInClient = GoogleSignIn.getClient(mAct,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

    }

    public boolean Check_Login() {
        // Reads only the cached account and builds no clients, so a true result does not mean the
        // achievement and leaderboard calls will act yet.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mAct);
        return account != null;
    }


    public void Login() {
    	Intent intent =  mGoogleSignInClient.getSignInIntent();
    	// The sign-in result returns under RC_SIGN_IN, which onActivityResult turns into
    	// onConnected or onDisconnected.
    	mAct.startActivityForResult(intent, RC_SIGN_IN);
	}

	public void Logout(){
        // Clients are dropped before sign-out starts, so any games call made while it is pending
        // is skipped.
        onDisconnected();
    	mGoogleSignInClient.signOut().addOnCompleteListener(mAct,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Runs on completion whether or not sign-out succeeded.
                        GameMain.EndGame();
                    }
                });
	}


	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws the ApiException when sign-in failed or was cancelled, sending
                // control to the catch block.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // An empty or null message falls back to a localized generic error string, so the
                // log and toast always have text.
                if (message == null || message.isEmpty()) {
                    message = mAct.getString(BaseActivity.getResourceID("string.signin_other_error"));
                }

                Log.w(TAG, message);
                // The toast appears only in debug builds; release builds just log and disconnect.
                if(BaseActivity.BuildConfig_DEBUG == true) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

                onDisconnected();
			}

        }
    }
	
	
	public void Achievement_unlock(String id_achievement){
		// Acts only when the feature flag is on, onConnected has made the client and the last
		// signed-in account holds the games-lite scope. Otherwise the unlock is dropped silently.
		if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true && mAchievementsClient != null && GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mAct), Games.SCOPE_GAMES_LITE) == true) {
			mAchievementsClient.unlock(id_achievement);
		}
	}
	
	public void Achievement_increment(String id_achievement, int value) {
		// Same guard as Achievement_unlock; value is passed as the number of steps to add.
		if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true && mAchievementsClient != null && GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mAct), Games.SCOPE_GAMES_LITE) == true) {
			mAchievementsClient.increment(id_achievement, value);
		}
	}
	
	public void Leaderboard_submitScore(String id_leaderboard, long value){
		// Same guard again; a score submitted before sign-in completes is lost, not queued.
		if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true && mLeaderboardsClient != null && GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mAct), Games.SCOPE_GAMES_LITE) == true) {
			mLeaderboardsClient.submitScore(id_leaderboard, value);
		}
	}
	
	public void ShowAchievementsRequested(){
		
		// Checked before the flag and scope so a null client never reaches the call below.
		if( mAchievementsClient == null ) {
			return;
		}
		
		if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true && GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mAct), Games.SCOPE_GAMES_LITE) == true) {

			mAchievementsClient.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							// Opened under RC_UNUSED, so closing the screen returns nothing this
							// class acts on.
							mAct.startActivityForResult(intent, RC_UNUSED);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							Log.w(TAG, "getAchievementsIntent failed", e);
							// Unlike the leaderboard screen, a failure here also reaches
							// handleException, which shows a toast in debug builds.
							handleException(e, mAct.getString(BaseActivity.getResourceID("string.achievements_exception")));
						}
					});
		}
	}
	
	public void ShowLeaderboardsRequested(){
		
		if( mLeaderboardsClient == null ) {
			return;
		}
		
		if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true && GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mAct), Games.SCOPE_GAMES_LITE) == true) {

			mLeaderboardsClient.getAllLeaderboardsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							mAct.startActivityForResult(intent, RC_UNUSED);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							// Failure is only logged; no toast is shown.
							Log.w(TAG, "getAllLeaderboardsIntent failed", e);
						}
					});
		}
	}

	
	private void signInSilently() {
        Log.d(TAG, "signInSilently()");

        mGoogleSignInClient.silentSignIn().addOnCompleteListener(mAct,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        // With the flag off, no clients are built, so all games calls stay no-ops even after a
        // successful sign-in.
        if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true) {

			mAchievementsClient = Games.getAchievementsClient(mAct, googleSignInAccount);
			mLeaderboardsClient = Games.getLeaderboardsClient(mAct, googleSignInAccount);
			mEventsClient = Games.getEventsClient(mAct, googleSignInAccount);
			mPlayersClient = Games.getPlayersClient(mAct, googleSignInAccount);



			// A failed player lookup goes to handleException; the clients built above are kept
			// either way.
			mPlayersClient.getCurrentPlayer()
					.addOnCompleteListener(new OnCompleteListener<Player>() {
						@Override
						public void onComplete(Task<Player> task) {
							if (task.isSuccessful()) {
								task.getResult().getDisplayName();
							} else {
								Exception e = task.getException();
								handleException(e, mAct.getString(BaseActivity.getResourceID("string.players_exception")));
							}
						}
					});


			// Must come after the events client is built above, since loadAndPrintEvents uses it
			// without a null check.
			loadAndPrintEvents();

		}

    }

    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        // mEventsClient is left as is.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;


    }

    private void loadAndPrintEvents() {

		if(VER_CONFIG.USE_GOOGLE_PLAYGAME == true) {

			// load(true) asks for a fresh load from the server, not cached data.
			mEventsClient.load(true)
					.addOnSuccessListener(new OnSuccessListener<AnnotatedData<EventBuffer>>() {
						@Override
						public void onSuccess(AnnotatedData<EventBuffer> eventBufferAnnotatedData) {
							EventBuffer eventBuffer = eventBufferAnnotatedData.get();

							// A null buffer counts as zero events, so the loop is skipped and
							// nothing is released.
							int count = eventBuffer != null ? eventBuffer.getCount() : 0;
							Log.i(TAG, "number of events: " + count);

							for (int i = 0; i < count; i++) {
								Event event = eventBuffer.get(i);
								Log.i(TAG, "event: " + event.getName() + " -> " + event.getValue());
							}

							if (eventBuffer != null) {
								// The buffer is released only after every event has been read; its
								// entries must not be used after this.
								eventBuffer.release();
							}
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							// Reuses the achievements error string as the detail text.
							handleException(e, mAct.getString(BaseActivity.getResourceID("string.achievements_exception")));
						}
					});
		}
    }

    private void handleException(Exception e, String details) {
        // Stays 0 for exceptions that are not ApiException, so the message then shows status 0.
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // The resource string is formatted with three arguments in this order: the detail text,
        // the status code and the exception.
        String message = mAct.getString(BaseActivity.getResourceID("string.status_exception_error"), details, status, e);

        if(BaseActivity.BuildConfig_DEBUG == true) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
    }

    @Override
    public void onResume() {
    }

}
