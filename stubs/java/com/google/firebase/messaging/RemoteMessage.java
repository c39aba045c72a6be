// Stand-in for Firebase Messaging's RemoteMessage: read from a message Bundle ("from", data keys, "gcm.notification.body").
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getFrom() {
		return bundle.getString("from");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			// Only "from" and keys with the google. or gcm. prefixes are dropped here, while
			// Firebase also leaves message_type and collapse_key out of the data.
			if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm."))
				data.put(key, (String) value);
		}
		return data;
	}

	public Notification getNotification() {
		return bundle.containsKey("gcm.notification.body") ? new Notification(bundle.getString("gcm.notification.body")) : null;
	}

	public static class Notification {
		private final String body;

		Notification(String body) {
			this.body = body;
		}

		public String getBody() {
			return body;
		}
	}
}
