// Stand-in for androidx LocalBroadcastManager: in-process broadcasts, delivered on the main looper to each receiver whose IntentFilter matches.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
	private static LocalBroadcastManager instance;
	private final Context appContext;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	private final List<IntentFilter> filters = new ArrayList<IntentFilter>();

	private LocalBroadcastManager(Context context) {
		appContext = context;
	}

	public static synchronized LocalBroadcastManager getInstance(Context context) {
		if (instance == null)
			instance = new LocalBroadcastManager(context.getApplicationContext());
		return instance;
	}

	public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		receivers.add(receiver);
		filters.add(filter);
	}

	public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
		for (int i = receivers.size() - 1; i >= 0; i--) {
			if (receivers.get(i) == receiver) {
				receivers.remove(i);
				filters.remove(i);
			}
		}
	}

	private synchronized boolean isRegistered(BroadcastReceiver receiver) {
		return receivers.contains(receiver);
	}

	public synchronized boolean sendBroadcast(final Intent intent) {
		boolean sent = false;
		for (int i = 0; i < receivers.size(); i++) {
			// With resolve false only the intent's explicit type is matched, while androidx first
			// resolves a content URI's type through the ContentResolver.
			if (filters.get(i).match(appContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
				final BroadcastReceiver receiver = receivers.get(i);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isRegistered(receiver))
							receiver.onReceive(appContext, intent);
					}
				});
				sent = true;
			}
		}
		return sent;
	}
}
