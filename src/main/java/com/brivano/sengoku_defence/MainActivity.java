/*
 * Sets up the game's main activity for the JP configuration. It loads the message, billing and
 * price tables and, on first creation, makes the window full-screen. It builds a name-to-ID map of
 * the app's resources by reflection, fetches the Firebase token and creates the GameMain_JP
 * engine. It then starts token registration when Play services are available and binds the in-app
 * billing service, whose binder it stores in gMain.inApp.mService. The lifecycle, activity-result
 * and new-intent callbacks pass through to GameMain.Platform when VER_CONFIG.PLATFORM_LOGIN is
 * set. The base class onCreate runs only after all of this setup.
 */
package com.brivano.sengoku_defence;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.vending.billing.IInAppBillingService;
import com.landetix.jp.sd3.GameMain_JP;
import com.landetix.jp.sd3.PermissionInterface_JP;
import com.landetix.jp.sd3.VER_CONFIG_JP;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.PermissionInterface;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Billing;
import com.landetix.string.Messages;
import com.landetix.string.Price;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brivano.sengoku_defence.gcm.RegistrationIntentService;

import ddd.engine.PreferenceUtil;

import java.lang.reflect.Field;
import java.util.List;

public class MainActivity extends BaseActivity {
	VER_CONFIG_JP mConfig;
	/**
	 * Connection for the billing service binding; its callbacks write gMain.inApp.mService, so
	 * gMain must already exist when the service connects.
	 */
	ServiceConnection mServiceConn = null;

    /**
     * Request code handed to the Play services error dialog, so its result comes back through
     * onActivityResult under this value.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private BroadcastReceiver mGCMBroadcastReceiver;

    /**
     * Each entry names a nested R class, R$<entry>, that onCreate looks up. An entry with no such
     * class is skipped.
     */
    String[] Rtype = {"anim", "attr", "color", "dimen", "drawable", "array", "id", "layout", "menu", "raw", "string", "style"};

    /**
     * Saves the token together with the current VERSION_CODE, for example 118, so the stored token
     * can be matched to the build that wrote it.
     */
    private void storeRegistrationId(String token)
    {
        Context context = getApplicationContext();
        PreferenceUtil.instance(context).putRedId(token);
        PreferenceUtil.instance(context).putAppVersion(BuildConfig.VERSION_CODE);
    }

    public void registerInBackground() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// BuildConfig_DEBUG, copied here, is what gates every debug toast in the receivers below.
    	BuildConfig_DEBUG = BuildConfig.DEBUG;
    	BuildConfig_VERSION_CODE = BuildConfig.VERSION_CODE;
    	THIS_COUNTRY = COUNTRY.JP;
    	Messages.load(MainActivity.this); //Japan
    	Billing.load(MainActivity.this); //Japan
    	Price.load(MainActivity.this); //Japan
    	
    	mConfig = new VER_CONFIG_JP();
    	
    	mPermissionInterface = new PermissionInterface_JP(this);
    	
		// Runs only while displayMetrics is still null. requestWindowFeature must come before
		// setContentView, which is why the title bar is removed first.
		if(displayMetrics == null) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setContentView(R.layout.main);
			
			displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		toggleHideyBar();

        // Collect the int resource IDs of this package's R classes by reflection
        myPackage = getApplicationContext().getPackageName();
        // For each type name, every public int field of R$<type> is stored under the key
        // "<type>.<field>". For example, a field default_notification_channel_id in R$string
        // becomes "string.default_notification_channel_id". Fields of any other type, such as int
        // arrays, are skipped.
        for(String typeName : Rtype) {
            Class classes = null;
            Field[] fields = null;
            try {
                classes = Class.forName(myPackage + ".R$" + typeName);
                fields = classes.getFields();

            } catch (ClassNotFoundException e) {
                continue;
            }

            for(int j = 0 ; j < fields.length;j++)
            {
                try {
                    Class<?> fieldType = fields[j].getType();
                    if (fieldType != null) {
                        String fieldName = fieldType.getName();
                        if (fieldName.equals("int")) {
                            // R fields are static, so no instance is passed.
                            int im = fields[j].getInt(null);

                            String key = typeName + "." + fields[j].getName();
                            ResourceID.put(key, im);
                        }
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Notification channels exist only from API 26. The channel's ID and name are read through
        // the resource map built just above, so that loop must run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(getResourceID("string.default_notification_channel_id"));
            String channelName = getString(getResourceID("string.default_notification_channel_name"));
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // The token arrives asynchronously. Only a successful task with a non-null token sets
        // GameMain.GCM_RegID and raises NeedSendPushID so the game knows to send it.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    InstanceIdResult result = task.getResult();
                    GameMain.GCM_RegID = result.getToken();
                    if (GameMain.GCM_RegID != null) {
                        GameMain.NeedSendPushID = true;
                        Log.d("FCM", "token: " + GameMain.GCM_RegID);
                    }
                }

            }
        });
		
		// The engine is created from the display's point size, and this must happen before the
		// service binding below, whose callbacks dereference gMain.
		Point point = GetDisplayPoint();
    	gMain = new GameMain_JP(this, this, MainActivity.this, point.x, point.y);

        // Handles "registrationComplete". It reads the sentTokenToServer preference, which
        // defaults to false when absent, and reports either outcome only in debug builds.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean sentToken = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false);
                if(sentToken) {
                    if(BuildConfig_DEBUG) {
                        Toast.makeText(MainActivity.this, "token : "+gMain.GCM_RegID, Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    if(BuildConfig_DEBUG) {
                        Toast.makeText(MainActivity.this, "token_error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // Handles "gcmDebugMessages" by toasting the "bundle" string extra, only in debug builds.
        mGCMBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("bundle");
                if(BuildConfig_DEBUG) {
                    Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        };



    	// When Play services are unavailable, checkPlayServices has already shown a resolution
    	// dialog or finished the activity, so no registration service is started.
    	if (checkPlayServices()) {
    		// Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    	
    	mServiceConn = new ServiceConnection() {
    		   @Override
    		   public void onServiceDisconnected(ComponentName name) {
    		       gMain.inApp.mService = null;
    		   }


    		   @Override
    		   public void onServiceConnected(ComponentName name, 
    		      IBinder service) {
    		       gMain.inApp.mService = IInAppBillingService.Stub.asInterface(service);
    		   }
    		};


    		if (mServiceConn != null) {
    		   // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then wraps the
    		   // binder as an IInAppBillingService for the engine.
    		   bindService(getExplicitIapIntent(), mServiceConn, Context.BIND_AUTO_CREATE);
    		}
    		
			// Runs last, so by this point the engine, the receivers and the billing binding all
			// exist.
			super.onCreate(savedInstanceState);
    }
    
    
    @Override
    public void onStart() {
    	super.onStart();
    	// Each lifecycle callback below calls super first, then forwards to the platform layer
    	// only when PLATFORM_LOGIN is enabled.
    	if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onStart();
    }
    @Override
    public void onStop() {
    	super.onStop();
    	if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onStop();
    }
    
    @Override
	public void onRestart() {
		super.onRestart();
		if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onRestart();
	}
    @Override
	protected void onPause() {
		super.onPause();
		if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onPause();
        // Sets a one-shot flag that onResume consumes.
        if(PermissionInterface.COMPLETE())
            isPermissionCheck = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onResume();
        // The permission prompt is re-checked once after a pause in which
        // PermissionInterface.COMPLETE() held, and the flag is then cleared.
        if(isPermissionCheck) {
            gMain.MainClass.mPermissionInterface.shouldShowRequestPermission("default");
            isPermissionCheck = false;
        }

	}
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onDestroy();
    	// Ends the whole process once the platform layer has been told of the destroy.
    	System.exit(0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onActivityResult(requestCode, resultCode, data);
    	
    	if(requestCode == 1001 && data != null) {
    		// we chat 로그인 code
    		String we_chat_code = data.getStringExtra("we_chat_auth_code");
    	}
    	
    }
    @Override
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	if(VER_CONFIG.PLATFORM_LOGIN) GameMain.Platform.onNewIntent(intent);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when USE_CHANNEL is on and the game's exit popup is showing, in
		// which case the platform SDK's exit runs instead. Every other key, or Back in any other
		// state, falls through to the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(VER_CONFIG.USE_CHANNEL) {
					if(gMain.isExitPopup() == true) {
						GameMain.Platform.exitSdk();
						return true;
					}
				}

			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void registerReceiver()
    {
        // The isReceiverRegistered flag makes repeated calls harmless. Exactly the three action
        // strings "SERVER_STATE", "registrationComplete" and "gcmDebugMessages" are registered on
        // the local broadcast manager.
        if (!isReceiverRegistered)
        {

            LocalBroadcastManager.getInstance(this).registerReceiver(mServerStateReceiver,
                    new IntentFilter("SERVER_STATE"));
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            LocalBroadcastManager.getInstance(this).registerReceiver(mGCMBroadcastReceiver,
                    new IntentFilter("gcmDebugMessages"));

            isReceiverRegistered = true;
        }
    }

    @Override
    protected void unregisterReceiver()
    {
        // Mirrors registerReceiver: it unregisters the same three receivers and runs only if they
        // are currently registered.
        if (isReceiverRegistered)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mServerStateReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mGCMBroadcastReceiver);

            isReceiverRegistered = false;
        }
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows the Play services dialog; any
     * other error finishes the activity. Both failure paths return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i("MainActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds an explicit intent for the billing bind action. It resolves the action within the
     * com.android.vending package and returns null unless exactly one service matches. Any
     * exception is printed and also yields null.
     */
    private Intent getExplicitIapIntent( ) {

    	   PackageManager packageManager = this.getPackageManager( );
    	   try {
    	       Intent iapIntent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
    	       iapIntent.setPackage( "com.android.vending" );

    	       List<ResolveInfo> resolveInfos = packageManager.queryIntentServices( iapIntent, 0 );

    	       // Make sure only one service was found.
    	       if( resolveInfos == null || resolveInfos.size( ) != 1 ) { return null; }

    	       ResolveInfo resolveInfo = resolveInfos.get( 0 );
    	       String packageName = resolveInfo.serviceInfo.packageName;
    	       String className = resolveInfo.serviceInfo.name;

    	       ComponentName component = new ComponentName( packageName, className );

    	       Intent explicitIapIntent = new Intent( );
    	       explicitIapIntent.setComponent( component );

    	       return explicitIapIntent;
    	   }
    	   catch( Exception e ) { e.printStackTrace( ); }

    	   return null;
    	}

}
