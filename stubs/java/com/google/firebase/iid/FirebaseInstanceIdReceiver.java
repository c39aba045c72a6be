// Stand-in for Firebase's FirebaseInstanceIdReceiver, the receiver Firebase registers for push broadcasts: it starts the app's messaging service with the broadcast's extras as the message.
package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FirebaseInstanceIdReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()).putExtras(intent));
	}
}
