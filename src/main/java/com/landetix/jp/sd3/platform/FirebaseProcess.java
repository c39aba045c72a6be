/*
 * Signs the player in with Google Sign-In and then Firebase Auth, and reports progress through the
 * static PlatformManager.State. Login launches the sign-in activity. Its result must be passed to
 * onActivityResult, which exchanges the account for a Firebase credential. A forced ID-token
 * refresh then stores idToken and sets State to 100, while any failure sets it to 0. When not in
 * Play Games mode, an optional GooglePlayGame helper receives resume and activity results and is
 * logged in after a Google sign-in succeeds. Check_Login and getID copy the Firebase uid and
 * display name into GameMain.mydata.
 */
package com.landetix.jp.sd3.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.GooglePlayGame;
import com.landetix.sd3.platform.MainProcess;
import com.landetix.sd3.platform.PlatformManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PlayGamesAuthProvider;

public class FirebaseProcess extends MainProcess {

    private static final int RC_UNUSED = 5001;
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so the last constructed instance's context and activity are used by all instances.
     */
    private static Context mContext;
    private static Activity mAct;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private static final String TAG = "GoogleLogin";
    /**
     * Firebase ID token set after a successful sign-in and refresh, or set through setAccessToken;
     * it stays null before either.
     */
    private String idToken;
    private GooglePlayGame mGooglePlayGame;
    /**
     * Read by the constructor before any caller can change it, and later decides which credential
     * path onActivityResult takes.
     */
    boolean IsGooglePlayGames = false;

    FirebaseProcess(Context context, Activity act,GooglePlayGame mGooglePlayGame) {
        mContext = context;
        mAct = act;

        // The web client ID lets the returned account carry an ID token (and, in Play Games mode,
        // a server auth code), which the Firebase credential needs.
        String clientID = mAct.getString(BaseActivity.getResourceID("string.default_web_client_id"));
        if (IsGooglePlayGames) {
            mGoogleSignInClient = GoogleSignIn.getClient(mAct,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN) // 구글 게임서버 default
                            .requestIdToken(clientID)
                            .requestServerAuthCode(clientID)
                            .requestEmail()
                            .build());
        } else {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientID)
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(mAct, gso);
            // The helper is kept only in this branch, so in Play Games mode it stays null and
            // every forwarding call skips it.
            this.mGooglePlayGame = mGooglePlayGame;
        }
        mAuth = FirebaseAuth.getInstance();

        PlatformManager.State = 10;
    }

    @Override
    public void setLoginMode(int loginMode) {

    }

    @Override
    public void setID(String id) {

    }

    @Override
    public void Login() {
        // Sign-in continues only when the hosting activity passes the RC_SIGN_IN result to
        // onActivityResult. State stays 25 until then.
        mAct.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        PlatformManager.State = 25;
    }

    @Override
    public boolean Check_Login() {
        // A signed-in Firebase user means the login is still valid.
        FirebaseUser user = mAuth.getCurrentUser();
        // Any cached Firebase user counts as logged in, without contacting Google again.
        if (user != null) {
            GameMain.mydata.KakaoID = user.getUid();
            GameMain.mydata.KaKaoNickName = user.getDisplayName();
            return true;
        }
        return false;

    }

    @Override
    public void Logout() {
        // Firebase is signed out first so Check_Login fails at once. The Google client sign-out
        // finishes later, and its result is ignored.
        mAuth.signOut();
        BaseActivity.gMain.GoTitle();
        PlatformManager.State = 20;
        if(IsGooglePlayGames == false&& mGooglePlayGame!=null)
        {
            mGooglePlayGame.Logout();
        }
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mAct, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    @Override
    public void localUser() {
        // With a cached user this moves straight to State 20; otherwise it starts the interactive
        // sign-in.
        if (Check_Login()) {
            PlatformManager.State = 20;

        } else {
            Login();
        }

    }

    @Override
    public void Unregister() {
        // Clears the push ID and signs out the Google client. The local option reset, save and
        // error 600 run on the UI thread.
        MainNetwork.BACK_SetNewPushID("");
        if(IsGooglePlayGames == false&&mGooglePlayGame!=null)
        {
            mGooglePlayGame.Logout();
        }
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mAct, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
        GameMain.MainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameMain.mydata.Opt[5] = 0;
                GameMain.SaveOption();
                if (VER_CONFIG.ADBRIX) {
                    BaseActivity.gMain.Platform.Adbrix.firstTimeExperience("Game_Unregister");
                }
                NET.KAKAO_DEBUG("UNREGISTER", "SUCCESS");

                GameMain.SetError(600);
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if(IsGooglePlayGames == false&&mGooglePlayGame!=null)
        {
            mGooglePlayGame.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onQuit() {

    }

    @Override
    public void exitSdk() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the helper first, whatever its request code, so it can handle its
        // own requests.
        if(IsGooglePlayGames == false&&mGooglePlayGame!=null)
        {
            mGooglePlayGame.onActivityResult(requestCode,resultCode,data);
        }
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (IsGooglePlayGames) {
                    firebaseAuthWithPlayGames(account);
                } else {
                    firebaseAuthWithGoogle(account);
                }
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately

                String message = e.getMessage();
                // Falls back to a localized resource string when the exception carries no message.
                // The toast appears only in debug builds.
                if (message == null || message.isEmpty()) {
                    message = mAct.getString(BaseActivity.getResourceID("string.signin_other_error"));
                }

                Log.w(TAG, message);

                if (BaseActivity.BuildConfig_DEBUG) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
                PlatformManager.State = 0;
            }
        }
    }

    @Override
    public String getID() {
        FirebaseUser user = mAuth.getCurrentUser();
        // Returns null when no Firebase user exists, and also refreshes the uid and nickname in
        // mydata as a side effect.
        if (user != null) {
            GameMain.mydata.KakaoID = user.getUid();

            GameMain.mydata.KaKaoNickName = user.getDisplayName();
            return user.getUid();
        }
        return null;
    }

    @Override
    public String getAccessToken() {
        return idToken;
    }

    @Override
    public void setAccessToken(String accessToken, String strCode) {
        // Only the token is kept; strCode is ignored.
        this.idToken = accessToken;
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());


        // Uses the Google ID token requested in the constructor. No access token is passed.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mAct, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");

                            // Forces a refresh so a fresh token is fetched. idToken is assigned
                            // before State becomes 100, so anything polling State already sees the
                            // token.
                            mAuth.getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                @Override
                                public void onComplete(Task<GetTokenResult> task) {
                                    if (task.isSuccessful()) {
                                        FirebaseProcess.this.idToken = task.getResult().getToken();
                                        PlatformManager.State = 100;
                                        if(IsGooglePlayGames == false&&mGooglePlayGame!=null)
                                        {
                                            // The helper's own login starts only after Firebase
                                            // sign-in fully succeeds.
                                            mGooglePlayGame.Login();
                                        }
                                    } else {
                                        PlatformManager.State = 0;
                                    }
                                }
                            });

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            PlatformManager.State = 0;

                            if (BaseActivity.BuildConfig_DEBUG) {
                                Toast.makeText(mContext, "Authentication Failed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void firebaseAuthWithPlayGames(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithPlayGames:" + acct.getId());

        String serverAuthCode = acct.getServerAuthCode();
        // Needs the server auth code, which only the Play Games sign-in options request. Unlike
        // the Google path, this path does not log in the helper.
        AuthCredential credential = PlayGamesAuthProvider.getCredential(serverAuthCode);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mAct, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");

                            mAuth.getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                @Override
                                public void onComplete(Task<GetTokenResult> task) {
                                    if (task.isSuccessful()) {
                                        FirebaseProcess.this.idToken = task.getResult().getToken();
                                        PlatformManager.State = 100;
                                    } else {
                                        PlatformManager.State = 0;
                                    }
                                }
                            });
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            PlatformManager.State = 0;

                            if (BaseActivity.BuildConfig_DEBUG) {
                                Toast.makeText(mContext, "signInWithCredential:failure", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
    }
}
